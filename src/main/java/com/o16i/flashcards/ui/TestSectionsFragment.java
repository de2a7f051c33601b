/*
 * Lists quiz sections and opens QuizActivity for a tapped row, after any ready ad. Each onStart
 * imports cards and, once that finishes, loads the favourites; only then does reloadData install a
 * new adapter and click listener on the UI thread. Rows stay inert until both steps report back,
 * and unlike the other section lists no progress dialog is shown meanwhile. Row 0 stands for the
 * favourites and is refused with a toast when there are none.
 */
package com.o16i.flashcards.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.o16i.flashcards.App;
import com.o16i.flashcards.R;
import com.o16i.flashcards.adapters.FCTestSectionsAdapter;
import com.o16i.flashcards.managers.FCAdsManager;
import com.o16i.flashcards.managers.FCCardsManager;
import com.o16i.flashcards.managers.FCFavoritesManager;

public class TestSectionsFragment extends Fragment {

    public ListView listView;
    public FCTestSectionsAdapter adapter;

    /**
     * Reuses the plain sections layout and list id; only the adapter and the click target differ.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sections, container, false);

        this.listView = view.findViewById(R.id.sectionsListView);
        this.listView.setDivider(null);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        App.getInstance().cardsManager.importCards(new FCCardsManager.FCCardsImportBlock() {
            @Override
            public void didImportCards() {
                // Favourites load only after the import completes; nesting the two callbacks keeps
                // that order.
                App.getInstance().favManager.loadFavorites(new FCFavoritesManager.FCFavsLoadedBlock() {
                    @Override
                    public void didLoadFavs() {
                        reloadData();
                    }
                });
            }
        });

    }

    private void openQuiz(final int sectionIndex)
    {
        // Row 0 is blocked only when the favourites list is empty; a single favourite is enough to
        // start a quiz.
        if (sectionIndex == 0 && App.getInstance().favManager.cards.size() == 0)
        {
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(
                    App.getInstance(),
                    App.getInstance().getResources().getString(R.string.not_enough_favorites),
                    duration);

            toast.show();

            return;
        }

        // QuizActivity is started from the ads manager's callback, so it opens once that manager
        // calls doAfterAdsJob.
        App.getInstance().adsManager.startAdIfReady(new FCAdsManager.AdsFinishedBlock() {
            @Override
            public void doAfterAdsJob() {
                Intent intent = new Intent(getActivity(), QuizActivity.class);
                // QuizActivity treats 0 as the favourites and maps any other n to section n - 1,
                // so the position is passed unchanged.
                intent.putExtra("sectionIndex", sectionIndex);
                startActivity(intent);
            }
        });

    }

    private void reloadData() {
        // Posting to the UI thread keeps the adapter and listener changes on it, whichever thread
        // delivers didLoadFavs.
        // A fragment that is no longer attached has no list to fill.
        Activity activity = this.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh adapter replaces the old one on every reload, and each onStart triggers
                // one.
                adapter = new FCTestSectionsAdapter();
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openQuiz(position);
                    }
                });
            }
        });
    }
}

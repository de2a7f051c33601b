/*
 * Lists match-game sections once cards are imported and opens MatchActivity for a tapped row,
 * after any ready ad. Each onStart shows a blocking progress dialog and asks cardsManager to
 * import cards. The import callback reaches reloadData, which on the UI thread installs a fresh
 * adapter and click listener and dismisses the dialog. onStop also dismisses the dialog, so
 * leaving during an import does not leave it on screen. A tapped row's position is passed on
 * unchanged as the sectionIndex extra, and position 0 is checked against the favourites.
 */
package com.o16i.flashcards.ui;

import android.app.Activity;
import android.app.ProgressDialog;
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
import com.o16i.flashcards.adapters.FCMatchSectionsAdapter;
import com.o16i.flashcards.managers.FCAdsManager;
import com.o16i.flashcards.managers.FCCardsManager;

public class MatchSectionsFragment extends Fragment {

    public ListView listView;
    public FCMatchSectionsAdapter adapter;
    ProgressDialog progressDialog;

    /**
     * Only inflates the layout and turns off row dividers; the list gets its data later, from
     * onStart through reloadData.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match_sections, container, false);

        listView = view.findViewById(R.id.matchListView);
        listView.setDivider(null);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new non-cancelable dialog is shown on every start and stays up until reloadData or
        // onStop dismisses it. The click listener is only attached in reloadData, so rows do
        // nothing before the import reports back.
        this.progressDialog = new ProgressDialog(this.getActivity());
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();

        App.getInstance().cardsManager.importCards(new FCCardsManager.FCCardsImportBlock() {
            @Override
            public void didImportCards() {
                reloadData();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the dialog made in onStart. The import callback can still arrive after this and
        // call reloadData, which dismisses the same dialog again.
        this.progressDialog.dismiss();
    }

    private void openMatchGame(final int sectionIndex)
    {
        // Row 0 needs at least six favourite cards: with five, a long toast shows and nothing
        // opens. Other rows are not checked here.
        if (sectionIndex == 0 && App.getInstance().favManager.cards.size() < 6)
        {
            int duration = Toast.LENGTH_LONG;

            Toast toast = Toast.makeText(
                    App.getInstance(),
                    App.getInstance().getResources().getString(R.string.not_enough_favorites),
                    duration);

            toast.show();

            return;
        }

        // The activity is started only from the ads manager's callback, so it opens once that
        // manager calls doAfterAdsJob, whether or not an ad was shown.
        App.getInstance().adsManager.startAdIfReady(new FCAdsManager.AdsFinishedBlock() {
            @Override
            public void doAfterAdsJob() {
                Intent intent = new Intent(getActivity(), MatchActivity.class);
                // The list position goes out as-is, with no offset, so row 0 and the favourites
                // section share index 0.
                intent.putExtra("sectionIndex", sectionIndex);
                startActivity(intent);
            }
        });

    }

    private void reloadData() {
        // Posting to the UI thread keeps the adapter, listener and dialog changes on it, whichever
        // thread delivers didImportCards.
        // A fragment that is no longer attached has no list to fill.
        Activity activity = this.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh adapter replaces the old one on each reload.
                adapter = new FCMatchSectionsAdapter();
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openMatchGame(position);
                    }
                });
                progressDialog.dismiss();
            }
        });
    }
}

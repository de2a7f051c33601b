/*
 * Shows the FCMenuAdapter rows and turns a tap into an action chosen by the item's type: writing
 * an email, sharing or opening the app's store page, flipping the card direction, or opening a
 * linked app. Only the invert action changes state inside this app; the others hand off to other
 * apps through intents.
 */
package com.o16i.flashcards.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.o16i.flashcards.App;
import com.o16i.flashcards.BuildConfig;
import com.o16i.flashcards.R;
import com.o16i.flashcards.adapters.FCMenuAdapter;
import com.o16i.flashcards.models.FCMenuItem;

/**
 * The menu page: each row of FCMenuItem.getItems() does what its title says.
 */
public class MenuFragment extends Fragment {

    public ListView listView;
    public FCMenuAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);

        this.listView = view.findViewById(R.id.menuListView);
        this.adapter = new FCMenuAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, which the INVERT case replaces.
                didClickItem(adapter.items.get(position));
            }
        });

        return view;
    }

    private void didClickItem(FCMenuItem item) {
        // Built from the application id, so it points at the store page of the package that was
        // built.
        String storeLink = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
        // A type with no case here does nothing.
        switch (item.itemType) {
            case CONTACT:
                // SENDTO with a mailto URI limits the choice to apps that handle email.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.developer_email))));
                break;
            case SHARE:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
                startActivity(shareIntent);
                break;
            case REVIEW:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
                break;
            case INVERT:
                // setInverted also saves the new direction, so it survives a restart.
                App.getInstance().cardsManager.setInverted(!App.getInstance().cardsManager.isInverted);
                // The rows are built anew, so the invert title follows the new direction.
                this.adapter.items = FCMenuItem.getItems();
                this.adapter.notifyDataSetChanged();
                break;
            case BOOKAPP:
            case SIMULTANEAPP:
                // Both types open item.bookAppHref in whatever app handles that link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.bookAppHref)));
                break;
        }
    }
}

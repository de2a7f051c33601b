/*
 * Feeds the menu ListView from the list that FCMenuItem.getItems() builds, one row per item,
 * reusing recycled row views. The items field is public so the menu page can swap in a freshly
 * built list and then call notifyDataSetChanged.
 */
package com.o16i.flashcards.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.o16i.flashcards.App;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCMenuItem;

import java.util.ArrayList;

/**
 * The menu rows: the title, and the icon that imageName names where the row has one.
 */
public class FCMenuAdapter extends BaseAdapter {
    public ArrayList<FCMenuItem> items;

    public FCMenuAdapter() {
        this.items = FCMenuItem.getItems();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to hand back.
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item, parent, false);
        FCMenuItem item = this.items.get(position);
        ((TextView) convertView.findViewById(R.id.menuItemTitle)).setText(item.title);
        ImageView iconView = convertView.findViewById(R.id.menuItemIcon);
        // A recycled row may come from an item with a different icon state, so both branches set
        // the visibility explicitly.
        if (item.imageName == null) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            // Looks the icon up by its name among the mipmap resources of this package; a name
            // with no matching resource gives id 0.
            iconView.setImageResource(App.getInstance().getResources().getIdentifier(item.imageName, "mipmap", App.getInstance().getPackageName()));
        }
        return convertView;
    }
}

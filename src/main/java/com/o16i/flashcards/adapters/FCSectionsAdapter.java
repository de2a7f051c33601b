/*
 * Reads its rows live from App's cardsManager on every call, so the count and titles are only
 * complete once the deck is imported. Each title is built from a string resource looked up by the
 * section's name plus its roman number.
 */
package com.o16i.flashcards.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCSection;

/**
 * The rows of a section list: row 0 is the favourites, row n is cardsManager section n - 1.
 */
public class FCSectionsAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        // The extra row is the favourites, so before the import the list still shows that single
        // row.
        return App.getInstance().cardsManager.sections.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 asks for section -1, which getSection answers with null.
        return App.getInstance().cardsManager.getSection(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(this.getTitle(position));
        return convertView;
    }

    // The title that the study screens give the section.
    private String getTitle(int position) {
        Resources resources = App.getInstance().getResources();
        if (position == 0)
            return resources.getString(R.string.favourites);
        FCSection section = App.getInstance().cardsManager.getSection(position - 1);
        // section.name is a string resource name; e.g. the second section named "numbers" shows
        // that string followed by "II".
        int nameId = resources.getIdentifier(section.name, "string", App.getInstance().getPackageName());
        return resources.getString(nameId) + " " + FCGlobals.getRomanNumber(section.typeSectionNumber);
    }
}

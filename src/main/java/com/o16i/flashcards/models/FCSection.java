package com.o16i.flashcards.models;

import java.util.ArrayList;

public class FCSection implements Cloneable {
    // A string resource name; the title is that string and the roman typeSectionNumber.
    public String name;
    public int typeSectionNumber;
    public ArrayList<FCCard> cards = new ArrayList<FCCard>();
    public boolean isFavoritesSection;

    // The screens build the favourites section with this constructor.
    public FCSection() {
        this.isFavoritesSection = true;
    }

    public FCSection(String name, int typeSectionNumber) {
        this.name = name;
        this.typeSectionNumber = typeSectionNumber;
        this.isFavoritesSection = false;
    }

    // The copy has a list of its own; the cards are shared.
    @Override
    public Object clone() throws CloneNotSupportedException {
        FCSection section = (FCSection) super.clone();
        section.cards = new ArrayList<FCCard>(this.cards);
        return section;
    }
}

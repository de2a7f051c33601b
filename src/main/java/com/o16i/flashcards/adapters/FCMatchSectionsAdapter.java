package com.o16i.flashcards.adapters;

// The match list shows the same rows as the flash-card list.
public class FCMatchSectionsAdapter extends FCSectionsAdapter {
}

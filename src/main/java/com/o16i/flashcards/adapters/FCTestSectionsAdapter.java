package com.o16i.flashcards.adapters;

// The quiz list shows the same rows as the flash-card list.
public class FCTestSectionsAdapter extends FCSectionsAdapter {
}

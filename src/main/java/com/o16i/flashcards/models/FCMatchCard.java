package com.o16i.flashcards.models;

// One tile of the match game: one side of a card.
public class FCMatchCard {
    public FCCard card;
    public boolean isFront;
    public int index;
    public FCMatchCardStatus status = FCMatchCardStatus.PENDING;

    public FCMatchCard(FCCard card, boolean isFront) {
        this.card = card;
        this.isFront = isFront;
    }
}

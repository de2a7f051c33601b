package com.o16i.flashcards.models;

import com.o16i.flashcards.App;

import java.util.ArrayList;
import java.util.Collections;

public class FCQuestion {
    public FCCard card;
    public ArrayList<FCCard> answers = new ArrayList<FCCard>();

    // Four answers in random order: the card itself and three other cards of the whole deck.
    public FCQuestion(FCCard card) {
        this.card = card;
        this.answers.add(card);
        ArrayList<FCCard> deck = new ArrayList<FCCard>(App.getInstance().cardsManager.allCards);
        Collections.shuffle(deck);
        for (int i = 0; i < deck.size() && this.answers.size() < 4; i++) {
            if (deck.get(i).cardId != card.cardId) {
                this.answers.add(deck.get(i));
            }
        }
        Collections.shuffle(this.answers);
    }
}

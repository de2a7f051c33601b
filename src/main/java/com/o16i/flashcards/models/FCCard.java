package com.o16i.flashcards.models;

import com.o16i.flashcards.App;
import com.o16i.flashcards.managers.FCCardsManager;

import java.util.Locale;

/**
 * One word pair of the deck: the front in cardsManager.lang1, the back in cardsManager.lang2.
 */
public class FCCard {
    public int cardId;
    public int index;
    public boolean showAnswer = false;
    private String frontText;
    private String backText;

    public FCCard(int cardId, int index, String frontText, String backText) {
        this.cardId = cardId;
        this.index = index;
        this.frontText = frontText;
        this.backText = backText;
    }

    // The back is shown while the answer is shown, the front otherwise; inverting swaps the two.
    private boolean showsBack() {
        return this.showAnswer != App.getInstance().cardsManager.isInverted;
    }

    public String getText() {
        return this.showsBack() ? this.backText : this.frontText;
    }

    public Locale getLocale() {
        FCCardsManager cardsManager = App.getInstance().cardsManager;
        return new Locale(this.showsBack() ? cardsManager.lang2 : cardsManager.lang1);
    }

    public String getFrontText() {
        return this.frontText;
    }

    public String getBackText() {
        return this.backText;
    }

    public String getQuizQuestionText() {
        return App.getInstance().cardsManager.isInverted ? this.backText : this.frontText;
    }

    public String getQuizQuestionAnswer() {
        return App.getInstance().cardsManager.isInverted ? this.frontText : this.backText;
    }
}

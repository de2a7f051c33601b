/*
 * Keeps the favourites as a list of the deck's FCCard objects and writes their cardIds, joined
 * with commas, to one preference string after every change. loadFavorites maps that string back
 * onto cardsManager.allCards, so it must run after the deck is imported or it finds nothing. Cards
 * are compared by cardId, never by object identity.
 */
package com.o16i.flashcards.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.models.FCCard;

import java.util.ArrayList;

/**
 * The favourite cards, kept in the preferences as their cardIds.
 */
public class FCFavoritesManager {
    public ArrayList<FCCard> cards = new ArrayList<FCCard>();

    private SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE);
    }

    public boolean isFavorited(FCCard card) {
        for (FCCard favorite : this.cards) {
            if (favorite.cardId == card.cardId)
                return true;
        }
        return false;
    }

    public void addCardToFavorites(FCCard card) {
        // Duplicates are ignored, so each cardId appears at most once in the list and in the
        // stored string.
        if (this.isFavorited(card))
            return;
        this.cards.add(card);
        this.saveFavorites();
    }

    public void removeCardFromFavorites(FCCard card) {
        // Walks backwards so that removing element i does not shift the next candidate past the
        // loop.
        for (int i = this.cards.size() - 1; i >= 0; i--) {
            if (this.cards.get(i).cardId == card.cardId)
                this.cards.remove(i);
        }
        this.saveFavorites();
    }

    private void saveFavorites() {
        ArrayList<Integer> cardIds = new ArrayList<Integer>();
        for (FCCard favorite : this.cards) {
            cardIds.add(favorite.cardId);
        }
        // commit writes synchronously, so a manager made right afterwards loads the new list.
        this.getPreferences().edit().putString("favoriteCardIds", TextUtils.join(",", cardIds)).commit();
    }

    /**
     * Rebuilds the list from the stored cardIds against the imported deck, in the stored order.
     */
    public void loadFavorites(FCFavsLoadedBlock loadedBlock) {
        ArrayList<FCCard> favorites = new ArrayList<FCCard>();
        // An empty preference splits into a single empty string, which matches no cardId, so
        // nothing loads; stored ids with no card in the deck are dropped.
        for (String cardId : this.getPreferences().getString("favoriteCardIds", "").split(",")) {
            for (FCCard card : App.getInstance().cardsManager.allCards) {
                if (String.valueOf(card.cardId).equals(cardId))
                    favorites.add(card);
            }
        }
        this.cards = favorites;
        loadedBlock.didLoadFavs();
    }

    /* Callback */
    public interface FCFavsLoadedBlock {
        void didLoadFavs();
    }
}

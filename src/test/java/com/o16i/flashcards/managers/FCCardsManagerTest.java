/*
 * Checks the import against the bundled cards.json and that the direction and favourites persist.
 * Both tests work on App's shared managers and preferences, so they rely on Robolectric giving
 * each test a fresh App.
 */
package com.o16i.flashcards.managers;

import static com.o16i.flashcards.TestHelper.importDeck;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.o16i.flashcards.App;
import com.o16i.flashcards.models.FCSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class FCCardsManagerTest {

    @Test
    public void deckIsReadOnceIntoNumberedSectionsOfUniqueCards() throws Exception {
        FCCardsManager cardsManager = App.getInstance().cardsManager;
        importDeck();
        final Thread[] reportedOn = {null};
        // The deck is already imported, so the callback must run at once on this same thread.
        cardsManager.importCards(() -> reportedOn[0] = Thread.currentThread());
        assertEquals(Thread.currentThread(), reportedOn[0]);

        HashSet<Integer> cardIds = new HashSet<Integer>();
        for (FCSection section : cardsManager.sections) {
            assertFalse(section.isFavoritesSection);
            // Assumes every section of the bundled deck has at least six cards.
            assertTrue(section.cards.size() >= 6);
            for (int i = 0; i < section.cards.size(); i++) {
                assertEquals(i, section.cards.get(i).index);
                cardIds.add(section.cards.get(i).cardId);
            }
        }
        // Equal sizes mean no two cards share an id.
        assertEquals(cardsManager.allCards.size(), cardIds.size());
        // Relies on the bundled deck: section 1 is the first of its name and section 2 repeats
        // that name, so it is numbered 2.
        assertEquals(1, cardsManager.getSection(1).typeSectionNumber);
        assertEquals(2, cardsManager.getSection(2).typeSectionNumber);
        assertNull(cardsManager.getSection(-1));
        assertNull(cardsManager.getSection(cardsManager.sections.size()));
    }

    @Test
    public void directionAndFavouritesSurviveARestart() throws Exception {
        importDeck();
        App.getInstance().cardsManager.setInverted(true);
        // A fresh manager reads the committed preference, as it would after a restart.
        assertTrue(new FCCardsManager().isInverted);

        FCFavoritesManager favorites = App.getInstance().favManager;
        favorites.addCardToFavorites(App.getInstance().cardsManager.allCards.get(12));
        favorites.addCardToFavorites(App.getInstance().cardsManager.allCards.get(3));
        favorites.addCardToFavorites(App.getInstance().cardsManager.allCards.get(7));
        // Removing card 3 leaves 12 then 7, in the order they were added.
        favorites.removeCardFromFavorites(App.getInstance().cardsManager.allCards.get(3));
        // The fresh manager has only the stored id string to go on, and it must keep that order.
        FCFavoritesManager restarted = new FCFavoritesManager();
        restarted.loadFavorites(() -> { });
        assertEquals(2, restarted.cards.size());
        assertEquals(12, restarted.cards.get(0).cardId);
        assertEquals(7, restarted.cards.get(1).cardId);
    }
}

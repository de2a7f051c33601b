/*
 * Robolectric tests for the matching game on section 1. The board has twelve tile views (cards,
 * with their textViews) backed by items. Each item shows one side of a card, and that card's other
 * side sits on another tile. Helpers find a tile's partner by cardId and match every pair, so
 * tests can check selection colours, PENDING status after a wrong pair, hidden matched tiles, the
 * next deal and the restart prompt.
 */
package com.o16i.flashcards.ui;

import static com.o16i.flashcards.TestHelper.importDeck;
import static com.o16i.flashcards.TestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.o16i.flashcards.App;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCMatchCardStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MatchActivityTest {

    MatchActivity activity;

    @Before
    public void openGreetings() throws Exception {
        importDeck();
        this.activity = start(MatchActivity.class, 1).get();
    }

    /**
     * Scans forward for the other tile with the same cardId. The loop has no bound, so a tile
     * without a partner runs past the end of items and throws.
     */
    private int partnerOf(int tile) {
        for (int i = 0; ; i++) {
            if (i != tile && this.activity.items.get(i).card.cardId == this.activity.items.get(tile).card.cardId)
                return i;
        }
    }

    /**
     * Colour of a tile, read as the default colour of its GradientDrawable background.
     */
    private int color(int tile) {
        return ((GradientDrawable) this.activity.cards.get(tile).getBackground()).getColor().getDefaultColor();
    }

    // Matches every pair of this round, and stops when the next round is dealt.
    private void matchAll() {
        // Holds the current items list by identity. When the last pair deals a new round, items
        // becomes another list and the loop stops. Each unmatched tile is tapped, then its
        // partner.
        Object round = this.activity.items;
        for (int i = 0; i < this.activity.items.size() && this.activity.items == round; i++) {
            if (this.activity.items.get(i).status != FCMatchCardStatus.MATCHED) {
                this.activity.cards.get(i).performClick();
                this.activity.cards.get(partnerOf(i)).performClick();
            }
        }
    }

    @Test
    public void opensWithTwelveTilesForBothSidesOfSixCards() {
        assertEquals("Greetings I", this.activity.getSupportActionBar().getTitle());
        HashSet<String> shown = new HashSet<String>();
        HashSet<Integer> cardIds = new HashSet<Integer>();
        for (int i = 0; i < 12; i++) {
            shown.add(this.activity.textViews.get(i).getText().toString());
            cardIds.add(this.activity.items.get(i).card.cardId);
            // Partners always show opposite sides. The twelve texts are all distinct and come from
            // six cards.
            assertEquals(this.activity.items.get(i).isFront, !this.activity.items.get(partnerOf(i)).isFront);
        }
        assertEquals(12, shown.size());
        assertEquals(6, cardIds.size());
    }

    @Test
    public void tapsSelectDeselectClearAndMatch() {
        int whitey = App.getInstance().getResources().getColor(R.color.whitey);
        // other is tile 1 or tile 2, whichever is not tile 0's partner. A selected tile is
        // pastelOrange and the rest stay whitey; a second tap on the same tile deselects it.
        int other = partnerOf(0) == 1 ? 2 : 1;
        this.activity.cards.get(0).performClick();
        assertEquals(App.getInstance().getResources().getColor(R.color.pastelOrange), color(0));
        assertEquals(whitey, color(1));
        this.activity.cards.get(0).performClick();
        assertEquals(whitey, color(0));
        assertNull(this.activity.selectedCard);

        // A wrong pair marks both tiles PENDING and leaves nothing selected.
        this.activity.cards.get(0).performClick();
        this.activity.cards.get(other).performClick();
        assertEquals(FCMatchCardStatus.PENDING, this.activity.items.get(0).status);
        assertEquals(FCMatchCardStatus.PENDING, this.activity.items.get(other).status);
        assertNull(this.activity.selectedCard);

        // A right pair hides both of its tiles, while the unrelated tile stays visible.
        this.activity.cards.get(0).performClick();
        this.activity.cards.get(partnerOf(0)).performClick();
        assertEquals(View.INVISIBLE, this.activity.cards.get(0).getVisibility());
        assertEquals(View.INVISIBLE, this.activity.cards.get(partnerOf(0)).getVisibility());
        assertEquals(View.VISIBLE, this.activity.cards.get(other).getVisibility());
    }

    @Test
    public void allMatchedDealsTheRestThenOffersARestart() {
        HashSet<Integer> firstRound = new HashSet<Integer>();
        for (int i = 0; i < 12; i++)
            firstRound.add(this.activity.items.get(i).card.cardId);
        // After the first round, all twelve tiles show again for six cards. Two of them are new
        // and four repeat from the first round.
        matchAll();
        HashSet<Integer> secondRound = new HashSet<Integer>();
        for (int i = 0; i < 12; i++) {
            secondRound.add(this.activity.items.get(i).card.cardId);
            assertEquals(View.VISIBLE, this.activity.cards.get(i).getVisibility());
        }
        assertEquals(6, secondRound.size());
        secondRound.removeAll(firstRound);
        assertEquals(2, secondRound.size());

        // After the second round the board is hidden and the restart prompt shows. Restart deals
        // twelve tiles again, with activeCards holding two.
        matchAll();
        assertEquals(View.GONE, this.activity.matchContainerView.getVisibility());
        assertEquals(View.VISIBLE, this.activity.matchRestartTextView.getVisibility());
        this.activity.matchRestartTextView.performClick();
        assertEquals(View.VISIBLE, this.activity.matchContainerView.getVisibility());
        assertEquals(12, this.activity.items.size());
        assertEquals(2, this.activity.activeCards.size());
    }

    @Test
    public void fewerThanSixCardsFillHalfTheBoardAndEnd() throws Exception {
        // Three cards of section 1 are made favourites, and the Favourites match (section 0) is
        // opened on them. That gives six items, shown on the first six tiles while the last six
        // are invisible. Matching them ends the game at once.
        for (int i = 0; i < 3; i++)
            App.getInstance().favManager.addCardToFavorites(App.getInstance().cardsManager.getSection(0).cards.get(i));
        this.activity = start(MatchActivity.class, 0).get();
        assertEquals(6, this.activity.items.size());
        for (int i = 0; i < 12; i++)
            assertEquals(i < 6 ? View.VISIBLE : View.INVISIBLE, this.activity.cards.get(i).getVisibility());
        matchAll();
        assertEquals(View.VISIBLE, this.activity.matchRestartTextView.getVisibility());
    }
}

/*
 * Robolectric tests that drive the flash-card study screen through its own views and check what it
 * shows. Before each test the deck is imported and the screen is opened on section 1. A test then
 * taps the card, presses buttons, menu items and icons, and advances the main looper's clock with
 * idle so that animations and timed steps run. It then checks the card text, view visibility and
 * the app-wide managers reached through App.getInstance(). Some tests open a second screen to see
 * what the first one left in the managers or in shared preferences.
 */
package com.o16i.flashcards.ui;

import static com.o16i.flashcards.TestHelper.idle;
import static com.o16i.flashcards.TestHelper.importDeck;
import static com.o16i.flashcards.TestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsActivityTest {

    /**
     * Rebuilt before each test. The tests read its package-visible views and fields directly.
     */
    FlashCardsActivity activity;

    /**
     * importDeck runs first so the cards exist when the screen opens. The title check below shows
     * that section index 1 is "Greetings I".
     */
    @Before
    public void openGreetings() throws Exception {
        importDeck();
        this.activity = start(FlashCardsActivity.class, 1).get();
    }

    /**
     * Text of the top card of the stack, held in cardText0.
     */
    private String card() {
        return ((TextView) this.activity.findViewById(R.id.cardText0)).getText().toString();
    }

    /**
     * Sends a down touch event and then an up touch event at (0,0) to the top card view; the tests
     * use this pair as a tap.
     */
    private void tapCard() {
        this.activity.cardView0.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        this.activity.cardView0.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void opensSectionOnItsFirstCard() {
        assertEquals("Greetings I", this.activity.getSupportActionBar().getTitle());
        assertEquals("merhaba", card());
        // cardText1 is the card stacked behind the top one, and it already holds the second card's
        // front.
        assertEquals("günaydın", ((TextView) this.activity.findViewById(R.id.cardText1)).getText().toString());
    }

    @Test
    public void tapFlipsAndNextPreviousRestartMoveThroughTheStack() {
        tapCard();
        // The flip is animated, so the clock is advanced 500 ms before the other side is read.
        idle(500);
        assertEquals("مرحبا", card());
        // Next shows the following card's front. Previous returns to the first card, which still
        // shows the side it was flipped to.
        this.activity.nextButtonView.performClick();
        assertEquals("günaydın", card());
        this.activity.prevButtonView.performClick();
        assertEquals("مرحبا", card());
        // Starting from the first card, eight presses go past the last card of this section. The
        // restart prompt then replaces the card.
        for (int i = 0; i < 8; i++)
            this.activity.nextButtonView.performClick();
        assertEquals(View.VISIBLE, this.activity.restartTextView.getVisibility());
        assertEquals(View.INVISIBLE, this.activity.cardView0.getVisibility());
        this.activity.restartTextView.performClick();
        assertEquals(View.VISIBLE, this.activity.cardView0.getVisibility());
        // Restart shows the card again and sets currentIndex back to 0.
        assertEquals(0, this.activity.currentIndex);
    }

    @Test
    public void lastPositionIsKeptPerSection() {
        // Two presses leave section 1 on its third card, and a new screen for section 1 opens
        // there. Section 2 still opens on its own first card, which shows that the position is
        // kept per section index.
        this.activity.nextButtonView.performClick();
        this.activity.nextButtonView.performClick();
        assertEquals("iyi akşamlar", ((TextView) start(FlashCardsActivity.class, 1).get().findViewById(R.id.cardText0)).getText().toString());
        assertEquals("bir", ((TextView) start(FlashCardsActivity.class, 2).get().findViewById(R.id.cardText0)).getText().toString());
    }

    @Test
    public void menuChangesSidesAndRestarts() {
        this.activity.nextButtonView.performClick();
        // Changing sides on the second card sets the shared isInverted flag and shows that card's
        // other side. Restart then returns to the first card, which is still shown from the other
        // side.
        shadowOf(this.activity).clickMenuItem(R.id.actionbar_changesides);
        assertTrue(App.getInstance().cardsManager.isInverted);
        assertEquals("صباح الخير", card());
        shadowOf(this.activity).clickMenuItem(R.id.actionbar_restart);
        assertEquals("مرحبا", card());
    }

    @Test
    public void starTogglesTheFavouriteAndSoundSpeaksTheCard() {
        // The first click adds the top card to the favourites and the second removes it, leaving
        // the favourites list empty.
        this.activity.favIconContainer.performClick();
        assertTrue(App.getInstance().favManager.isFavorited(this.activity.section.cards.get(0)));
        this.activity.favIconContainer.performClick();
        assertEquals(0, App.getInstance().favManager.cards.size());

        // The sound icon speaks the front text of the top card, with the speech language set to
        // "tr".
        this.activity.soundIconContainer.performClick();
        assertEquals("merhaba", shadowOf(this.activity.speaker).getLastSpokenText());
        assertEquals("tr", shadowOf(this.activity.speaker).getCurrentLanguage().getLanguage());
    }

    @Test
    public void autoModeFlipsAndMovesOnUntilStopped() {
        // The button opens a dialog, and the fast option is chosen in the latest dialog shown.
        // While auto mode runs, the button reads "Stop" and next is hidden.
        this.activity.autoModeView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.autoModeFast).performClick();
        assertEquals("Stop", this.activity.autoModeTextView.getText().toString());
        assertEquals(View.INVISIBLE, this.activity.nextButtonView.getVisibility());
        // After 1300 ms the first card has flipped. After a further 1500 ms (2800 ms in all) the
        // second card is on top. Once auto mode is stopped, 5000 ms more leave that card in place.
        idle(1300);
        assertEquals("مرحبا", card());
        idle(1500);
        assertEquals("günaydın", card());
        this.activity.autoModeView.performClick();
        idle(5000);
        assertEquals("günaydın", card());
        assertEquals("Start Auto Mode", this.activity.autoModeTextView.getText().toString());
    }

    @Test
    public void tapTutorialShowsUntilDismissedThreeTimes() {
        // On a first open the tutorial animation shows and the banner container is empty.
        // Dismissing it hides the animation, adds one banner child and flips the card, whose other
        // side is up after 800 ms.
        assertEquals(View.VISIBLE, this.activity.lottieContainer.getVisibility());
        assertEquals(0, this.activity.flashcardsAdBannerContainer.getChildCount());
        this.activity.lottieContainer.performClick();
        assertEquals(View.GONE, this.activity.lottieContainer.getVisibility());
        assertEquals(1, this.activity.flashcardsAdBannerContainer.getChildCount());
        idle(800);
        assertEquals("مرحبا", card());

        // A stored tapTutorialWatch of 3 makes the next screen skip the tutorial and add the
        // banner at once.
        App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE).edit().putInt("tapTutorialWatch", 3).commit();
        FlashCardsActivity next = start(FlashCardsActivity.class, 1).get();
        assertEquals(View.GONE, next.lottieContainer.getVisibility());
        assertEquals(1, next.flashcardsAdBannerContainer.getChildCount());
    }

    @Test
    public void cardComesBackToFullWidthWhenNextIsTappedDuringAFlip() {
        // Seven presses reach the last card. The tap starts a flip, and next is pressed before the
        // flip ends, passing the end of the stack. After restart and another 500 ms, the card's
        // horizontal scale must be back at 1.
        for (int i = 0; i < 7; i++)
            this.activity.nextButtonView.performClick();
        tapCard();
        this.activity.nextButtonView.performClick();
        idle(500);
        this.activity.restartTextView.performClick();
        idle(500);
        assertEquals(1f, this.activity.cardView0.getScaleX(), 0.001f);
    }

    @Test
    public void leavingShutsTheSpeechEngineDown() {
        // Runs the screen's lifecycle through to destroy, then checks on the speech engine's
        // shadow that it was shut down.
        FlashCardsActivity left = start(FlashCardsActivity.class, 1).pause().stop().destroy().get();
        assertTrue(shadowOf(left.speaker).isShutdown());
    }
}

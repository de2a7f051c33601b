/*
 * Robolectric tests for the launcher, a four-tab layout holding three section lists (flash cards,
 * quiz, match) and a menu list, each in its own fragment. A test launches the activity, waits
 * until the three section lists have adapters, and taps rows with performItemClick. It then reads
 * the intent the activity started, or the latest toast when a row started nothing. The last test
 * puts in a cards manager that holds back its import callbacks, so it can fire them after the
 * launcher has restarted and after it is destroyed.
 */
package com.o16i.flashcards.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.managers.FCCardsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by launch in each test except the last one, which drives its own controller.
     */
    MainActivity activity;

    /**
     * Returns the first attached fragment of the given type, or null if there is none. A null here
     * makes the adapter checks in launch throw a NullPointerException.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : this.activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment))
                return type.cast(fragment);
        }
        return null;
    }

    // Opens the launcher as Android does and waits for the three lists to show their rows.
    private void launch() throws InterruptedException {
        // setup takes the activity through create, start and resume.
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper and sleeps 10 ms, up to 1000 times (about 10 s), until all three
        // section lists have adapters. On timeout it returns quietly, and the test's own
        // assertions fail instead.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (page(SectionsFragment.class).adapter != null && page(TestSectionsFragment.class).adapter != null && page(MatchSectionsFragment.class).adapter != null)
                return;
            Thread.sleep(10);
        }
    }

    /**
     * Clicks the row with both position and id set to position, passing no row view. It then takes
     * the next started intent, which is null when the row started nothing.
     */
    private Intent tap(ListView listView, int position) {
        listView.performItemClick(null, position, position);
        return shadowOf(this.activity).getNextStartedActivity();
    }

    @Test
    public void launcherShowsTheThreeListsAndTheMenu() throws Exception {
        launch();
        TabLayout tabs = this.activity.findViewById(R.id.tabLayout);
        // There are four tabs, and the fourth is titled Menu. The flash-card list has 7 rows with
        // Favourites first, row 3 of the match list reads "Numbers II", and the menu has 7 rows.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Menu", tabs.getTabAt(3).getText());
        SectionsFragment sections = page(SectionsFragment.class);
        assertEquals(7, sections.adapter.getCount());
        assertEquals("Favourites", ((TextView) sections.adapter.getView(0, null, sections.listView)).getText().toString());
        assertEquals("Numbers II", ((TextView) page(MatchSectionsFragment.class).adapter.getView(3, null, sections.listView)).getText().toString());
        assertEquals(7, page(MenuFragment.class).adapter.getCount());
    }

    @Test
    public void rowsOpenTheirStudyScreens() throws Exception {
        launch();
        // Each list starts its own study activity and passes the tapped position as the
        // sectionIndex extra, for example 2 here and 3 for the quiz.
        Intent intent = tap(page(SectionsFragment.class).listView, 2);
        assertEquals(FlashCardsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("sectionIndex", 0));
        intent = tap(page(TestSectionsFragment.class).listView, 3);
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("sectionIndex", 0));
        intent = tap(page(MatchSectionsFragment.class).listView, 1);
        assertEquals(MatchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("sectionIndex", 0));
    }

    @Test
    public void favouritesRowsNeedEnoughFavourites() throws Exception {
        launch();
        String notEnough = this.activity.getString(R.string.not_enough_favorites);
        // With no favourites, row 0 starts nothing and shows the not-enough-favourites toast.
        // ShadowToast.reset clears that toast so the quiz check cannot pass on the earlier one.
        assertNull(tap(page(SectionsFragment.class).listView, 0));
        assertEquals(notEnough, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(tap(page(TestSectionsFragment.class).listView, 0));
        assertEquals(notEnough, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedFavouritesOpenFlashCardsButNotAMatchOfFewerThanSix() throws Exception {
        // Two comma-separated favourite ids are stored before launch and become two cards in
        // favManager. Two cards open the flash cards and the quiz (sectionIndex 0), but the match
        // list starts nothing and shows the toast.
        App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE).edit().putString("favoriteCardIds", "3,9").commit();
        launch();
        assertEquals(2, App.getInstance().favManager.cards.size());
        assertEquals(FlashCardsActivity.class.getName(), tap(page(SectionsFragment.class).listView, 0).getComponent().getClassName());
        assertEquals(0, tap(page(TestSectionsFragment.class).listView, 0).getIntExtra("sectionIndex", -1));
        assertNull(tap(page(MatchSectionsFragment.class).listView, 0));
        assertEquals(this.activity.getString(R.string.not_enough_favorites), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuRowsDoWhatTheySay() throws Exception {
        launch();
        // Menu rows by position: 0 composes a mail to the developer address, and 1 shares a store
        // link as text. Row 2 views that same link, 4 views another app's store page, and 6 views
        // the url of the second entry in simultaneAppsManager.availableApps.
        ListView menu = page(MenuFragment.class).listView;
        Intent contact = tap(menu, 0);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:" + this.activity.getString(R.string.developer_email), contact.getDataString());
        Intent share = tap(menu, 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.o16i.flashcards.turkish_arabic", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent review = tap(menu, 2);
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(share.getStringExtra(Intent.EXTRA_TEXT), review.getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.o16i.languagereadingbooks.arabic", tap(menu, 4).getDataString());
        assertEquals(App.simultaneAppsManager.availableApps.get(1).AppUrl, tap(menu, 6).getDataString());

        // Row 3 starts nothing. Instead it sets isInverted, and the ending of its title changes
        // from "Arabic - Turkish" to "Turkish - Arabic".
        assertTrue(page(MenuFragment.class).adapter.items.get(3).title.endsWith("Arabic - Turkish"));
        assertNull(tap(menu, 3));
        assertTrue(App.getInstance().cardsManager.isInverted);
        assertTrue(page(MenuFragment.class).adapter.items.get(3).title.endsWith("Turkish - Arabic"));
    }

    // The import reports late: after the launcher is stopped and started again, then after it is gone.
    @Test
    public void lateImportLeavesNoProgressDialogUpAndNoCrash() {
        // Holds import callbacks instead of running them, so the test decides when each import
        // reports back.
        final ArrayList<FCCardsManager.FCCardsImportBlock> pending = new ArrayList<>();
        // Replaced before the activity is built, so the launcher's import goes through this
        // manager.
        App.getInstance().cardsManager = new FCCardsManager() {
            @Override
            public void importCards(FCCardsImportBlock importBlock) {
                pending.add(importBlock);
            }
        };
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The launcher is stopped and started again before any import has reported back. The held
        // callbacks then fire on the running activity, and afterwards no dialog that was shown may
        // still be showing.
        controller.pause().stop().start().resume();
        // Iterating a copy lets a callback add to pending, through another importCards call,
        // without a ConcurrentModificationException.
        for (FCCardsManager.FCCardsImportBlock block : new ArrayList<>(pending))
            block.didImportCards();
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());
        // After destroy, every held callback fires again, including any added during the restart.
        // The test passes if none of them throws.
        controller.pause().stop().destroy();
        for (FCCardsManager.FCCardsImportBlock block : pending)
            block.didImportCards();
    }
}

package com.o16i.flashcards.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.o16i.flashcards.App;
import com.o16i.flashcards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsActivityTest {

    @Test
    public void opensOnFirstCard() throws Exception {
        final boolean[] done = {false};
        App.getInstance().cardsManager.importCards(() -> done[0] = true);
        while (!done[0]) Thread.sleep(10);
        Intent intent = new Intent(App.getInstance(), FlashCardsActivity.class).putExtra("sectionIndex", 1);
        ActivityController<FlashCardsActivity> controller = Robolectric.buildActivity(FlashCardsActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        FlashCardsActivity activity = controller.get();
        assertEquals("merhaba", ((TextView) activity.findViewById(R.id.cardText0)).getText().toString());
        assertEquals("Greetings I", activity.getSupportActionBar().getTitle());
    }
}

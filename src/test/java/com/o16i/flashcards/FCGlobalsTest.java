/*
 * Checks the roman numeral conversion, including the subtractive forms, and that the progress keys
 * differ both between same-named sections and between kinds of key.
 */
package com.o16i.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.o16i.flashcards.models.FCSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric like the other tests, though these helpers touch neither App nor
 * resources.
 */
@RunWith(RobolectricTestRunner.class)
public class FCGlobalsTest {

    @Test
    public void romanNumbers() {
        assertEquals("I", FCGlobals.getRomanNumber(1));
        assertEquals("IV", FCGlobals.getRomanNumber(4));
        assertEquals("IX", FCGlobals.getRomanNumber(9));
        assertEquals("XIV", FCGlobals.getRomanNumber(14));
        assertEquals("XL", FCGlobals.getRomanNumber(40));
    }

    @Test
    public void everySectionKeepsItsOwnProgress() {
        FCSection first = new FCSection("numbers", 1);
        FCSection second = new FCSection("numbers", 2);
        // Same name, different number: the keys are "cardLastIndex_numbers_1" and
        // "cardLastIndex_numbers_2".
        assertNotEquals(FCGlobals.getCardLastIndexKey(first), FCGlobals.getCardLastIndexKey(second));
        assertNotEquals(FCGlobals.getQuizLastIndexKey(first), FCGlobals.getCardLastIndexKey(first));
        assertNotEquals(FCGlobals.getQuizCorrectCountKey(first), FCGlobals.getQuizWrongCountKey(first));
    }
}

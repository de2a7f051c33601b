/*
 * Builds the preference keys under which each section keeps its own progress, roman numerals for
 * section titles, the rounded card background, and the text of a raw resource. Every key getter
 * goes through getSectionKey, so two sections with the same name but different typeSectionNumber
 * never share a key. getDrawable and readRawText reach resources through App.getInstance(), so
 * they can only run once the App exists.
 */
package com.o16i.flashcards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.o16i.flashcards.models.FCSection;

import java.io.InputStream;
import java.util.Scanner;

public class FCGlobals {

    // Card colours, taken in turn by the card index.
    private static final String[] cardColors = {"#FFF4E1", "#E3F2FD", "#E8F5E9", "#FCE4EC", "#EDE7F6"};

    public static String getSharedPrefKey() {
        return "FlashCardsPreferences";
    }

    /**
     * Joins name and number with an underscore, e.g. "numbers" and 2 give "numbers_2"; the
     * prefixes added by the public getters keep the four kinds of key apart.
     */
    private static String getSectionKey(FCSection section) {
        return section.name + "_" + section.typeSectionNumber;
    }

    public static String getCardLastIndexKey(FCSection section) {
        return "cardLastIndex_" + getSectionKey(section);
    }

    public static String getQuizLastIndexKey(FCSection section) {
        return "quizLastIndex_" + getSectionKey(section);
    }

    public static String getQuizCorrectCountKey(FCSection section) {
        return "quizCorrectCount_" + getSectionKey(section);
    }

    public static String getQuizWrongCountKey(FCSection section) {
        return "quizWrongCount_" + getSectionKey(section);
    }

    /**
     * Greedy: at each value it subtracts as many times as still fit before moving to the next
     * smaller one, e.g. 14 takes X, then skips down to IV, giving "XIV". Zero or a negative number
     * matches nothing and gives an empty string.
     */
    public static String getRomanNumber(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                number -= values[i];
                roman.append(numerals[i]);
            }
        }
        return roman.toString();
    }

    public static GradientDrawable getDrawable(int index) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(App.getInstance().dpToPixel(16, App.getInstance()));
        // The modulo cycles through the five colours, so index 7 takes cardColors[2].
        drawable.setColor(Color.parseColor(cardColors[index % cardColors.length]));
        drawable.setStroke(App.getInstance().dpToPixel(1, App.getInstance()), Color.LTGRAY);
        return drawable;
    }

    // The whole text of a file in res/raw.
    public static String readRawText(int resourceId) {
        InputStream stream = App.getInstance().getResources().openRawResource(resourceId);
        // The \A delimiter matches only at the start of input, so one next() returns the whole
        // stream; an empty file has no token, which is why hasNext() is checked first.
        Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }
}

/*
 * Holds the deck parsed from the raw JSON, an array of sections each with a name and a list of
 * [front, back] pairs, together with the saved reading direction. importCards is the entry point
 * for getting the deck; readDeck builds new lists and assigns sections and allCards only after the
 * whole parse succeeds, so readers see either the empty lists or the full deck. Card ids run
 * across the whole deck while each card's index restarts at zero in every section.
 */
package com.o16i.flashcards.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCCard;
import com.o16i.flashcards.models.FCSection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The deck: Turkish fronts, Arabic backs, in sections read from res/raw/cards.json.
 */
public class FCCardsManager {
    public String lang1 = "tr";
    public String lang2 = "ar";
    // String resource names of the two languages.
    public String langName1 = "turkish";
    public String langName2 = "arabic";
    /**
     * Mirrors the stored "isInverted" preference; change it only through setInverted so the field
     * and the preference stay in step.
     */
    public boolean isInverted;
    public ArrayList<FCSection> sections = new ArrayList<FCSection>();
    public ArrayList<FCCard> allCards = new ArrayList<FCCard>();
    /**
     * volatile so the unlocked check in importCards sees the write made on the import thread.
     */
    private volatile boolean didImport = false;

    public FCCardsManager() {
        this.isInverted = this.getPreferences().getBoolean("isInverted", false);
    }

    private SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE);
    }

    public void setInverted(boolean inverted) {
        this.isInverted = inverted;
        // commit writes synchronously, so a manager constructed right afterwards already reads the
        // new value.
        this.getPreferences().edit().putBoolean("isInverted", inverted).commit();
    }

    public FCSection getSection(int index) {
        if (index < 0 || index >= this.sections.size())
            return null;
        return this.sections.get(index);
    }

    /**
     * The deck is read once, off the UI thread, which then reports; once read, a call reports at
     * once on the calling thread.
     */
    public void importCards(final FCCardsImportBlock importBlock) {
        if (this.didImport) {
            importBlock.didImportCards();
            return;
        }
        // Two calls made before the first import ends each start a thread; readDeck's lock and
        // recheck make the second one return at once, and it still reports.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readDeck();
                importBlock.didImportCards();
            }
        }).start();
    }

    private synchronized void readDeck() {
        if (this.didImport)
            return;
        ArrayList<FCSection> deckSections = new ArrayList<FCSection>();
        ArrayList<FCCard> deckCards = new ArrayList<FCCard>();
        try {
            JSONArray jsonSections = new JSONArray(FCGlobals.readRawText(R.raw.cards));
            for (int i = 0; i < jsonSections.length(); i++) {
                JSONObject jsonSection = jsonSections.getJSONObject(i);
                String name = jsonSection.getString("name");
                // Sections of the same name are numbered I, II, ... in the order they come.
                int typeSectionNumber = 1;
                // Counts earlier sections with the same name, e.g. sections named a, b, a get
                // numbers 1, 1, 2.
                for (FCSection earlier : deckSections) {
                    if (earlier.name.equals(name))
                        typeSectionNumber++;
                }
                FCSection section = new FCSection(name, typeSectionNumber);
                JSONArray pairs = jsonSection.getJSONArray("cards");
                for (int j = 0; j < pairs.length(); j++) {
                    JSONArray pair = pairs.getJSONArray(j);
                    // cardId is the number of cards read so far, so ids run 0, 1, 2, ... across
                    // all sections; j is the position inside this section.
                    FCCard card = new FCCard(deckCards.size(), j, pair.getString(0), pair.getString(1));
                    section.cards.add(card);
                    deckCards.add(card);
                }
                deckSections.add(section);
            }
        } catch (JSONException e) {
            // A malformed deck throws on the import thread, and the fields keep their previous
            // lists.
            throw new IllegalStateException("res/raw/cards.json is not a deck", e);
        }
        this.sections = deckSections;
        this.allCards = deckCards;
        // Set last, after both lists are in place, so a caller that sees it true finds the full
        // deck.
        this.didImport = true;
    }

    /* Callback */
    public interface FCCardsImportBlock {
        void didImportCards();
    }
}

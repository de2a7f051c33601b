/*
 * Runs a matching game over a section's cards, or over the favourites when sectionIndex is 0. The
 * cards are shuffled into activeCards and dealt six at a time by updateGameCards. Each dealt card
 * becomes two tiles, front and back, shuffled over twelve fixed views. onClick selects, unselects
 * or matches tiles by cardId, and updateCards repaints the board from each item's status; once
 * every tile is matched the next cards are dealt. When activeCards runs out the board is hidden
 * and a restart label reshuffles the section and starts over.
 */
package com.o16i.flashcards.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCCard;
import com.o16i.flashcards.models.FCMatchCard;
import com.o16i.flashcards.models.FCMatchCardStatus;
import com.o16i.flashcards.models.FCSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MatchActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout matchAdBannerContainer;
    LinearLayout matchContainerView;
    TextView matchRestartTextView;
    FCSection section;
    /**
     * Guards loadBanner so the banner view is added to its container at most once.
     */
    private boolean didLoadBannerOnce = false;
    /**
     * Shuffled cards not yet dealt; each round takes the cards it deals from the front.
     */
    ArrayList<FCCard> activeCards = new ArrayList<FCCard>();
    /**
     * Every card dealt so far, the pool a short last round pads from; it can hold the same card
     * twice once padding has drawn it again.
     */
    ArrayList<FCCard> usedCards = new ArrayList<FCCard>();
    /**
     * Tiles of the current round; an item's list position equals its tile view position and its
     * index field.
     */
    ArrayList<FCMatchCard> items = new ArrayList<FCMatchCard>();
    /**
     * The tile tapped first and waiting for a second tap, or null when none is waiting.
     */
    FCMatchCard selectedCard = null;
    /**
     * The twelve tile views in order matchCard0 to matchCard11, paired by position with textViews.
     */
    ArrayList<RelativeLayout> cards = new ArrayList<RelativeLayout>();
    ArrayList<TextView> textViews = new ArrayList<TextView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        this.matchAdBannerContainer = findViewById(R.id.matchAdBannerContainer);
        this.matchContainerView = findViewById(R.id.matchContainerView);
        this.matchRestartTextView = findViewById(R.id.matchRestartTextView);

        // The order of these adds fixes each tile's position in cards, which must agree with the
        // index onClick derives from the view id.
        RelativeLayout card = findViewById(R.id.matchCard0); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard1); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard2); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard3); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard4); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard5); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard6); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard7); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard8); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard9); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard10); card.setOnClickListener(this); this.cards.add(card);
        card = findViewById(R.id.matchCard11); card.setOnClickListener(this); this.cards.add(card);

        this.textViews.add(findViewById(R.id.matchText0));
        this.textViews.add(findViewById(R.id.matchText1));
        this.textViews.add(findViewById(R.id.matchText2));
        this.textViews.add(findViewById(R.id.matchText3));
        this.textViews.add(findViewById(R.id.matchText4));
        this.textViews.add(findViewById(R.id.matchText5));
        this.textViews.add(findViewById(R.id.matchText6));
        this.textViews.add(findViewById(R.id.matchText7));
        this.textViews.add(findViewById(R.id.matchText8));
        this.textViews.add(findViewById(R.id.matchText9));
        this.textViews.add(findViewById(R.id.matchText10));
        this.textViews.add(findViewById(R.id.matchText11));

        this.matchRestartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });

        // Index 0 means the favourites; any other value n selects section n - 1 of the cards
        // manager.
        int sectionIndex = getIntent().getIntExtra("sectionIndex", 0);
        if (sectionIndex == 0) {
            getSupportActionBar().setTitle(App.getInstance().getResources().getString(R.string.favourites));
            // Puts a shallow copy of the favourites list into a new section that has no name.
            try {this.section = new FCSection(); this.section.cards = (ArrayList<FCCard>)App.getInstance().favManager.cards.clone();} catch (Exception e ){}
        } else {
            FCSection section = App.getInstance().cardsManager.getSection(sectionIndex - 1);
            try {this.section = (FCSection)section.clone();} catch (Exception e ){}
            // getIdentifier returns 0 when no string resource has the section's name, and then the
            // action bar title is left unchanged.
            int res = App.getInstance().getResources().getIdentifier(this.section.name, "string", App.getInstance().getPackageName());
            if (res != 0) {
                getSupportActionBar().setTitle(App.getInstance().getResources().getString(res) + " " + FCGlobals.getRomanNumber(this.section.typeSectionNumber));
            }
        }

        // Deals from a shuffled copy, so section.cards keeps its order and restart can reshuffle
        // from it.
        ArrayList<FCCard> shuffledCards = new ArrayList<FCCard>(this.section.cards);
        Collections.shuffle(shuffledCards);
        this.activeCards = new ArrayList<FCCard>(shuffledCards);

        this.loadBanner();
        this.updateGameCards();
    }

    /**
     * Resets to the state onCreate leaves: full shuffled deck, empty history and board, board
     * shown and restart label hidden.
     */
    private void restart() {
        ArrayList<FCCard> shuffledCards = new ArrayList<FCCard>(this.section.cards);
        Collections.shuffle(shuffledCards);
        this.activeCards = new ArrayList<FCCard>(shuffledCards);
        this.usedCards.clear();
        this.items.clear();
        this.matchContainerView.setVisibility(View.VISIBLE);
        this.matchRestartTextView.setVisibility(View.GONE);
        this.updateGameCards();
    }

    /**
     * Deals the next round. It takes six cards from activeCards, or all that remain plus padding,
     * records them in usedCards, and makes a front and a back item for each before shuffling them.
     * Six cards therefore give twelve items, filling all twelve tiles. For example, a 14-card
     * section deals 6, then 6, then the last 2 padded with 4 earlier cards.
     */
    private void updateGameCards() {
        // An empty deck ends the game: the board is hidden and the restart label shown.
        if (this.activeCards.size() == 0) {
            this.matchContainerView.setVisibility(View.GONE);
            this.matchRestartTextView.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList<FCCard> matchCards;
        // Fewer than six cards left: all of them are dealt and the rest are drawn at random from
        // earlier rounds, skipping cardIds already on the board. For example, 4 left plus 2
        // earlier cards makes 6. A section of fewer than six cards deals them all, unpadded.
        if (this.activeCards.size() < 6) {
            matchCards = new ArrayList<FCCard>(this.activeCards);
            this.activeCards.clear();
            while (matchCards.size() < Math.min(6, this.section.cards.size())) {
                // A draw whose cardId is already in the round is dropped and the loop draws again,
                // so no card appears twice on the board.
                int randomIndex = new Random().nextInt(this.usedCards.size());
                FCCard randomCard = this.usedCards.get(randomIndex);

                // Check if exist already
                boolean doesExist = false;
                for (FCCard card : matchCards) {
                    if (card.cardId == randomCard.cardId) {
                        doesExist = true;
                    }
                }

                if (doesExist == false) {
                    matchCards.add(randomCard);
                }
            }
        } else {
            // Copies the first six, then drops those same six from the front of the deck.
            matchCards = new ArrayList<FCCard>(this.activeCards.subList(0, 6));
            this.activeCards.remove(0); this.activeCards.remove(0); this.activeCards.remove(0);
            this.activeCards.remove(0); this.activeCards.remove(0); this.activeCards.remove(0);
        }
        // Recording the dealt cards here makes them available to pad a later short round.
        this.usedCards.addAll(matchCards);

        ArrayList<FCMatchCard> matchItems = new ArrayList<FCMatchCard>();
        for (int i = 0; i < matchCards.size(); i++) {
            FCCard card = matchCards.get(i);
            FCMatchCard item1 = new FCMatchCard(card, true);
            FCMatchCard item2 = new FCMatchCard(card, false);
            matchItems.add(item1);
            matchItems.add(item2);
        }

        this.items = new ArrayList<FCMatchCard>(matchItems);
        Collections.shuffle(this.items);

        // Stores each item's board position so onClick can tell a second tap on the same tile from
        // a tap on its partner.
        for (int i = 0; i < this.items.size(); i++) {
            FCMatchCard item = this.items.get(i);
            item.index = i;
        }
        this.updateCards();
    }

    /**
     * Repaints each tile from its item: matched tiles are hidden but keep their place, the
     * selected tile is orange and the rest white, and the text shows the front or back face.
     */
    public void updateCards() {
        // Tiles past the last item, on a board of fewer than six cards, stay hidden.
        for (int i = this.items.size(); i < this.cards.size(); i++) {
            this.cards.get(i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < this.items.size(); i++) {
            FCMatchCard card = this.items.get(i);
            RelativeLayout relView = this.cards.get(i);
            TextView textView = this.textViews.get(i);

            if (card.status == FCMatchCardStatus.MATCHED) {
                relView.setVisibility(View.INVISIBLE);
            } else {
                relView.setVisibility(View.VISIBLE);
            }

            int color;
            // Expects each tile's background to be a GradientDrawable, which is recoloured in
            // place.
            GradientDrawable background = (GradientDrawable) relView.getBackground();

            if (card.status == FCMatchCardStatus.SELECTED) {
                color = App.getInstance().getApplicationContext().getResources().getColor(R.color.pastelOrange);
                background.setColor(color);
            } else {
                color = App.getInstance().getApplicationContext().getResources().getColor(R.color.whitey);
                background.setColor(color);
            }

            textView.setText(card.isFront ? card.card.getFrontText() : card.card.getBackText());
        }
    }

    /**
     * Adds a banner only when ads are allowed; the flag is set only after that check, so a call
     * made while ads are disallowed leaves it unset.
     */
    private void loadBanner() {
        if (this.didLoadBannerOnce == true) {
            return;
        }

        if (!App.getInstance().canShowAds) {
            return;
        }
        this.didLoadBannerOnce = true;

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(App.getInstance().getResources().getString(R.string.admobBannerAdUnitId));
        this.matchAdBannerContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Turns a tile tap into a status change, repaints, and deals a new round once every tile is
     * matched.
     */
    @Override
    public void onClick(View view) {
        // Maps the tapped view to its position in cards; the ids follow the same order as the
        // registrations in onCreate.
        int cardIndex = -1;
        if (view.getId() == R.id.matchCard0) { cardIndex = 0; }
        else if (view.getId() == R.id.matchCard1) { cardIndex = 1; }
        else if (view.getId() == R.id.matchCard2) { cardIndex = 2; }
        else if (view.getId() == R.id.matchCard3) { cardIndex = 3; }
        else if (view.getId() == R.id.matchCard4) { cardIndex = 4; }
        else if (view.getId() == R.id.matchCard5) { cardIndex = 5; }
        else if (view.getId() == R.id.matchCard6) { cardIndex = 6; }
        else if (view.getId() == R.id.matchCard7) { cardIndex = 7; }
        else if (view.getId() == R.id.matchCard8) { cardIndex = 8; }
        else if (view.getId() == R.id.matchCard9) { cardIndex = 9; }
        else if (view.getId() == R.id.matchCard10) { cardIndex = 10; }
        else if (view.getId() == R.id.matchCard11) { cardIndex = 11; }

        /* Get item and selected item */
        FCMatchCard item = this.items.get(cardIndex);
        // First tap: the tile becomes selected.
        if (this.selectedCard == null) {
            item.status = FCMatchCardStatus.SELECTED;
            this.selectedCard = item;
        } else {
            // Tapping the selected tile again unselects it.
            if (this.selectedCard.index == item.index) {
                item.status = FCMatchCardStatus.PENDING;
                this.selectedCard = null;
            } else if (this.selectedCard.card.cardId == item.card.cardId) {
                this.selectedCard.status = FCMatchCardStatus.MATCHED;
                item.status = FCMatchCardStatus.MATCHED;
                this.selectedCard = null;
            } else {
                // A mismatch unselects the first tile and leaves the second unselected too, so the
                // next tap starts a new pair.
                this.selectedCard.status = FCMatchCardStatus.PENDING;
                this.selectedCard = null;
            }
        }
        this.updateCards();
        // Must follow the status changes above, since a new round is dealt only when every item is
        // MATCHED.
        this.checkIfShouldUpdateGameCards();
    }

    /**
     * Checks every item; a single unmatched one keeps the current round on the board.
     */
    private void checkIfShouldUpdateGameCards() {
        boolean shouldUpdate = true;
        for (int i = 0; i < this.items.size(); i++) {
            FCMatchCard card = this.items.get(i);
            if (card.status != FCMatchCardStatus.MATCHED) {
                shouldUpdate = false;
            }
        }
        if (shouldUpdate == true) {
            this.updateGameCards();
        }
    }
}

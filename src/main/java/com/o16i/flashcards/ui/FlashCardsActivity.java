/*
 * Shows one section of flash cards, or the favourites list, as a stack of up to five cards. The
 * top card flips between sides on tap, and side strips move back and forth through the deck.
 * onCreate picks the deck from the "sectionIndex" extra, restores the saved position, binds the
 * views and wires the listeners. Position, side-mode and auto-mode changes are each followed by
 * updateViews, which reads currentIndex and sizes the stack from the container's measured size.
 * Auto mode chains delayed main-thread steps that flip, advance and repeat, guarded by
 * isOnAutoMode and a run id that startAutoMode and stopAutoMode replace. A tap tutorial overlay
 * holds back the banner ad until it is tapped, or until it has been tapped on three earlier
 * openings.
 */
package com.o16i.flashcards.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCCard;
import com.o16i.flashcards.models.FCSection;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

public class FlashCardsActivity extends AppCompatActivity {

    /**
     * Deck being shown: a clone of a stored section, or a new section holding a copy of the
     * favourites list.
     */
    FCSection section;

    /**
     * Position of the top card in section.cards. It may equal cards.size(), which updateViews
     * treats as the finished state with the restart prompt.
     */
    int currentIndex = 0;

    /**
     * Writes the position under this section's own preference key only when it actually changes,
     * using commit so the write completes before returning.
     */
    public void setCurrentIndex(int _index) {
        if (currentIndex != _index) {
            currentIndex = _index;
            SharedPreferences.Editor preferenceEditor = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE).edit();
            preferenceEditor.putInt(FCGlobals.getCardLastIndexKey(section), _index);
            preferenceEditor.commit();
        }
    }

    /**
     * isOnAutoMode gates every pending auto-mode step and hides the navigation buttons.
     * autoModeUniqueId identifies the live run: each start or stop stores a new string, so steps
     * from an older run hold a different reference and end.
     */
    boolean isOnAutoMode;
    String autoModeUniqueId;

    ArrayList<FCCard> cardsList;


    TextToSpeech speaker;

    private boolean didLoadBannerOnce = false;


    RelativeLayout flashcardsRelativeLayout;
    RelativeLayout nextButtonView, prevButtonView;
    RelativeLayout cardView0, cardView1, cardView2, cardView3, cardView4;
    RelativeLayout lottieContainer;
    TextView cardTextView0, cardTextView1, cardTextView2, cardTextView3, cardTextView4;

    RelativeLayout autoModeView;
    ImageView autoModeIcon;
    TextView autoModeTextView;
    TextView restartTextView;
    ImageView favIcon;
    RelativeLayout favIconContainer, soundIconContainer;
    ImageView soundIcon;
    BottomSheetDialog autoModeTimePickerDialog;
    RelativeLayout flashcardsAdBannerContainer;


    private AdView adView;


    private int mActivePointerId = -1;


    /**
     * Layout constants in dp: the minimum gap from the container sides for the top card, the
     * shrink per side and upward shift between stacked cards, and the width of the tap strips that
     * act as previous and next buttons.
     */
    private int initialHorizontalEdge = 30;
    private int cardEdge = 10;
    private int nextPrevButtonWidth = 70;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_cards);

        // Index 0 stands for favourites; any other value n selects section n-1 of the cards
        // manager.
        int intentSectionIndex = getIntent().getIntExtra("sectionIndex", 0);
        if (intentSectionIndex == 0) {
            getSupportActionBar().setTitle(App.getInstance().getResources().getString(R.string.favourites));
            try {
                section = new FCSection();
                // ArrayList.clone makes a shallow copy, so favourites added or removed while
                // viewing leave this deck as it was when opened.
                section.cards = (ArrayList<FCCard>) App.getInstance().favManager.cards.clone();
            } catch (Exception e) {

            }
        } else {
            FCSection tempSection = App.getInstance().cardsManager.getSection(intentSectionIndex-1);
            // With no such section, the method returns before any view is bound or any listener is
            // set.
            if (tempSection == null)
                return;
            try {
                section = (FCSection) tempSection.clone();
                // Puts every card of this deck on its front side before the first draw.
                removeAnswers();
            } catch(Exception e) {
            }
            // section.name is looked up as a string resource name. A result of 0 means there is no
            // such resource, and the default title is kept; otherwise the Roman numeral for
            // typeSectionNumber is appended after a space.
            int sectionNameStringId = App.getInstance().getResources().getIdentifier(section.name, "string", App.getInstance().getPackageName());
            if (sectionNameStringId != 0) {
                getSupportActionBar().setTitle(App.getInstance().getResources().getString(sectionNameStringId) + " " + FCGlobals.getRomanNumber(section.typeSectionNumber));
            }
        }

        // Decks not flagged as favourites resume at the position stored under their own key; the
        // default of 0 starts at the first card.
        if (!section.isFavoritesSection) {
            SharedPreferences restoredPreferences = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE);
            currentIndex = restoredPreferences.getInt(FCGlobals.getCardLastIndexKey(section), 0);
        }
        // The engine starts asynchronously, so English is set only once it reports success.
        // textToSpeech later switches to each card's own locale.
        speaker = new TextToSpeech(FlashCardsActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    speaker.setLanguage(Locale.ENGLISH);
                }
            }
        });

        autoModeView = findViewById(R.id.autoModeView);
        autoModeIcon = findViewById(R.id.autoModeIcon);
        autoModeTextView = findViewById(R.id.autoModeTextView);
        restartTextView = findViewById(R.id.restartTextView);

        flashcardsRelativeLayout = findViewById(R.id.flashcardsRelativeLayout);
        nextButtonView = findViewById(R.id.nextButtonView);
        prevButtonView = findViewById(R.id.prevButtonView);
        cardView0 = findViewById(R.id.card0);
        cardView1 = findViewById(R.id.card1);
        cardView2 = findViewById(R.id.card2);
        cardView3 = findViewById(R.id.card3);
        cardView4 = findViewById(R.id.card4);
        favIconContainer = findViewById(R.id.favIconContainer);
        favIcon = findViewById(R.id.favIcon);
        soundIconContainer = findViewById(R.id.soundIconContainer);
        soundIcon = findViewById(R.id.soundIcon);
        cardTextView0 = findViewById(R.id.cardText0);
        cardTextView1 = findViewById(R.id.cardText1);
        cardTextView2 = findViewById(R.id.cardText2);
        cardTextView3 = findViewById(R.id.cardText3);
        cardTextView4 = findViewById(R.id.cardText4);
        flashcardsAdBannerContainer = findViewById(R.id.flashcardsAdBannerContainer);
        lottieContainer = findViewById(R.id.lottieContainer);

        autoModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOnAutoMode)
                    stopAutoMode();
                else
                    showAutoModeTimes();
            }
        });

        soundIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textToSpeech();
            }
        });

        favIconContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        nextButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is checked here. Stepping past the last card makes currentIndex
                // equal the card count, and updateViews then hides both buttons and shows the
                // restart text. Example: with 10 cards at index 9, a tap gives 10.
                setCurrentIndex(currentIndex + 1);
                updateViews();
            }
        });

        prevButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateViews hides this button at index 0 and when no card is shown, which keeps
                // the buttons from driving the index below zero.
                setCurrentIndex(currentIndex - 1);
                updateViews();
            }
        });

        restartTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentIndex(0);
                updateViews();
            }
        });

        // Having a click listener makes the card clickable, so it keeps receiving a gesture after
        // ACTION_DOWN. The touch listener below returns false and relies on this to see ACTION_UP.
        cardView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A tap flips the card; a cancelled gesture or auto mode suppresses the flip
        cardView0.setOnTouchListener(new View.OnTouchListener() {

            // Set when the system cancels the gesture, for example when a parent takes over the
            // touch; reset at every new press.
            Boolean didMove = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    didMove = false;
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    didMove = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (didMove)
                        return false;
                    if (isOnAutoMode)
                        return false;
                    flip();
                }

                return false;
            }

        });

        // Tapping the tutorial overlay hides it, starts the banner, counts this viewing and shows
        // a flip shortly after.
        lottieContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lottieContainer.setVisibility(View.GONE);
                loadBanner();
                increaseTapTutorialWatchCountAndTapDelayed();
            }
        });

        SharedPreferences prefs = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE);
        // Counts of 0, 1 and 2 keep the overlay. From 3 on, it is hidden at start and the banner
        // loads right away, so the tutorial appears until it has been tapped three times.
        int currentTapTutorialWatchCount = prefs.getInt("tapTutorialWatch", 0);

        if (currentTapTutorialWatchCount > 2) {
            lottieContainer.setVisibility(View.GONE);
            loadBanner();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionbar_changesides:
                // The inverted flag is held by the app-wide cards manager, not by this activity.
                // stopAutoMode also redraws, and updateViews runs once more after the swap.
                App.getInstance().cardsManager.setInverted(!App.getInstance().cardsManager.isInverted);
                stopAutoMode();
                updateViews();
                return true;
            case R.id.actionbar_restart:
                setCurrentIndex(0);
                stopAutoMode();
                updateViews();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The container's width and height stay zero until it is laid out. Focus arrives after the
        // first layout, so this call is what first sizes and fills the stack, and it redraws again
        // whenever a dialog returns focus.
        updateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending auto mode steps see the flag and end the run; the speech engine holds a service
        // connection until it is shut down.
        isOnAutoMode = false;
        if (speaker != null)
            speaker.shutdown();
    }

    /**
     * Reads, increments and synchronously stores the tutorial counter. It then flips the card 300
     * ms later on the main thread, after the overlay has gone.
     */
    private void increaseTapTutorialWatchCountAndTapDelayed() {
        SharedPreferences prefs = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE);
        int currentTapTutorialWatchCount = prefs.getInt("tapTutorialWatch", 0);
        currentTapTutorialWatchCount++;

        SharedPreferences.Editor preferenceEditor = prefs.edit();
        preferenceEditor.putInt("tapTutorialWatch", currentTapTutorialWatchCount);

        preferenceEditor.commit();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                flip();
            }
        }, 300);
    }

    /**
     * Draws up to five cards starting at currentIndex. All stack views and the restart text are
     * hidden first; then each existing card is shown and sized in turn, stopping at the first
     * missing one. Sizes are computed in dp and converted to pixels for the margins.
     */
    private void updateViews() {

        FCCard currentCard = null;
        FCCard nextCard = null;
        FCCard nextNextCard = null;
        FCCard nextNextNextCard = null;
        FCCard nextNextNextNextCard = null;

        // Each lookup checks the bound first, so an index at or past the end leaves that slot null
        // instead of throwing.
        if (currentIndex < section.cards.size())
            currentCard = section.cards.get(currentIndex);

        if (currentIndex+1 < section.cards.size())
            nextCard = section.cards.get(currentIndex+1);

        if (currentIndex+2 < section.cards.size())
            nextNextCard = section.cards.get(currentIndex+2);

        if (currentIndex+3 < section.cards.size())
            nextNextNextCard = section.cards.get(currentIndex+3);

        if (currentIndex+4 < section.cards.size())
            nextNextNextNextCard = section.cards.get(currentIndex+4);

        cardView0.setVisibility(View.INVISIBLE);
        cardView1.setVisibility(View.INVISIBLE);
        cardView2.setVisibility(View.INVISIBLE);
        cardView3.setVisibility(View.INVISIBLE);
        cardView4.setVisibility(View.INVISIBLE);
        restartTextView.setVisibility(View.INVISIBLE);


        // With no top card the deck is finished, and only the restart text is shown.
        if (currentCard == null) {
            nextButtonView.setVisibility(View.INVISIBLE);
            prevButtonView.setVisibility(View.INVISIBLE);
            restartTextView.setVisibility(View.VISIBLE);
            return;
        }

        int width = App.getInstance().pixelToDp(flashcardsRelativeLayout.getWidth(), FlashCardsActivity.this);
        int height = App.getInstance().pixelToDp(flashcardsRelativeLayout.getHeight(), FlashCardsActivity.this);


        cardView0.setVisibility(View.VISIBLE);
        cardView0.setBackground(FCGlobals.getDrawable(currentCard.index));
        cardTextView0.setText(currentCard.getText());

        // The top card is square. Example: a 360x500 dp container gives 360-60 = 300, which fits,
        // so the edges are (500-300)/2 = 100 vertically and (360-300)/2 = 30 horizontally. In a
        // 700x400 container, 640 exceeds 400, so the size becomes 400-20 = 380 with 10 dp above
        // and below.
        int card0Size = width - initialHorizontalEdge*2;
        if (card0Size > height)
            card0Size = height - cardEdge*2;

        int card0VerticalEdge = (height - card0Size) / 2;
        int card0HorizontalEdge = (width - card0Size) / 2;
        RelativeLayout.LayoutParams cardLayoutParams0 = (RelativeLayout.LayoutParams) cardView0.getLayoutParams();
        // The card's size is set through its four margins rather than its width and height. In the
        // 360x500 example, the bottom margin is 500-100-300 = 100.
        cardLayoutParams0.leftMargin = App.getInstance().dpToPixel(card0HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams0.rightMargin = App.getInstance().dpToPixel(card0HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams0.topMargin = App.getInstance().dpToPixel(card0VerticalEdge, FlashCardsActivity.this);
        cardLayoutParams0.bottomMargin = App.getInstance().dpToPixel(height-card0VerticalEdge-card0Size, FlashCardsActivity.this);
        cardView0.setLayoutParams(cardLayoutParams0);

        // The speaker button only appears for cards that report a locale, since textToSpeech
        // passes that locale to the engine.
        if (currentCard.getLocale() == null)
            soundIconContainer.setVisibility(View.INVISIBLE);
        else
            soundIconContainer.setVisibility(View.VISIBLE);

        if (App.getInstance().favManager.isFavorited(currentCard))
            favIcon.setImageResource(R.mipmap.ic_star);
        else
            favIcon.setImageResource(R.mipmap.ic_icon_star2);

        if (isOnAutoMode) {
            nextButtonView.setVisibility(View.INVISIBLE);
            prevButtonView.setVisibility(View.INVISIBLE);
        } else {
            nextButtonView.setVisibility(View.VISIBLE);
            if (currentIndex == 0)
                prevButtonView.setVisibility(View.INVISIBLE);
            else
                prevButtonView.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams prevLayoutParams = (RelativeLayout.LayoutParams) prevButtonView.getLayoutParams();
        prevLayoutParams.leftMargin = 0;
        // A right margin of width minus 70 dp leaves the previous button a 70 dp strip on the left
        // edge; the next button mirrors this on the right.
        prevLayoutParams.rightMargin = App.getInstance().dpToPixel(width - nextPrevButtonWidth, FlashCardsActivity.this);
        prevLayoutParams.topMargin = 0;
        prevLayoutParams.bottomMargin = 0;
        prevButtonView.setLayoutParams(prevLayoutParams);


        RelativeLayout.LayoutParams nextLayoutParams = (RelativeLayout.LayoutParams) nextButtonView.getLayoutParams();
        nextLayoutParams.leftMargin = App.getInstance().dpToPixel(width - nextPrevButtonWidth, FlashCardsActivity.this);
        nextLayoutParams.rightMargin = 0;
        nextLayoutParams.topMargin = 0;
        nextLayoutParams.bottomMargin = 0;
        nextButtonView.setLayoutParams(nextLayoutParams);


        // Each further card is drawn only if it exists. Returning early leaves the remaining views
        // hidden by the reset above.
        if (nextCard == null)
            return;

        cardView1.setVisibility(View.VISIBLE);
        cardView1.setBackground(FCGlobals.getDrawable(nextCard.index));
        cardTextView1.setText(nextCard.getText());

        // Each card behind is 20 dp narrower and its top sits 10 dp higher, so it peeks above the
        // one in front. In the 360x500 example: size 280, vertical edge 90, horizontal edge 40,
        // bottom margin 500-90-280 = 130.
        int card1Size = card0Size - cardEdge*2;
        int card1VerticalEdge = card0VerticalEdge - cardEdge;
        int card1HorizontalEdge = (width - card1Size) / 2;
        RelativeLayout.LayoutParams cardLayoutParams1 = (RelativeLayout.LayoutParams) cardView1.getLayoutParams();
        cardLayoutParams1.leftMargin = App.getInstance().dpToPixel(card1HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams1.rightMargin = App.getInstance().dpToPixel(card1HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams1.topMargin = App.getInstance().dpToPixel(card1VerticalEdge, FlashCardsActivity.this);
        cardLayoutParams1.bottomMargin = App.getInstance().dpToPixel(height-card1VerticalEdge-card1Size, FlashCardsActivity.this);
        cardView1.setLayoutParams(cardLayoutParams1);



        if (nextNextCard == null)
            return;

        cardView2.setVisibility(View.VISIBLE);
        cardView2.setBackground(FCGlobals.getDrawable(nextNextCard.index));
        cardTextView2.setText(nextNextCard.getText());

        // Same step again; in the example this card is 260 dp with its top at 80.
        int card2Size = card1Size - cardEdge*2;
        int card2VerticalEdge = card1VerticalEdge - cardEdge;
        int card2HorizontalEdge = (width - card2Size) / 2;
        RelativeLayout.LayoutParams cardLayoutParams2 = (RelativeLayout.LayoutParams) cardView2.getLayoutParams();
        cardLayoutParams2.leftMargin = App.getInstance().dpToPixel(card2HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams2.rightMargin = App.getInstance().dpToPixel(card2HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams2.topMargin = App.getInstance().dpToPixel(card2VerticalEdge, FlashCardsActivity.this);
        cardLayoutParams2.bottomMargin = App.getInstance().dpToPixel(height-card2VerticalEdge-card2Size, FlashCardsActivity.this);
        cardView2.setLayoutParams(cardLayoutParams2);



        if (nextNextNextCard == null)
            return;

        cardView3.setVisibility(View.VISIBLE);
        cardView3.setBackground(FCGlobals.getDrawable(nextNextNextCard.index));
        cardTextView3.setText(nextNextNextCard.getText());

        // Continues the pattern: 240 dp with its top at 70 in the example.
        int card3Size = card2Size - cardEdge*2;
        int card3VerticalEdge = card2VerticalEdge - cardEdge;
        int card3HorizontalEdge = (width - card3Size) / 2;
        RelativeLayout.LayoutParams cardLayoutParams3 = (RelativeLayout.LayoutParams) cardView3.getLayoutParams();
        cardLayoutParams3.leftMargin = App.getInstance().dpToPixel(card3HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams3.rightMargin = App.getInstance().dpToPixel(card3HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams3.topMargin = App.getInstance().dpToPixel(card3VerticalEdge, FlashCardsActivity.this);
        cardLayoutParams3.bottomMargin = App.getInstance().dpToPixel(height-card3VerticalEdge-card3Size, FlashCardsActivity.this);
        cardView3.setLayoutParams(cardLayoutParams3);



        if (nextNextNextNextCard == null)
            return;

        cardView4.setVisibility(View.VISIBLE);
        cardView4.setBackground(FCGlobals.getDrawable(nextNextNextNextCard.index));
        cardTextView4.setText(nextNextNextNextCard.getText());

        // Deepest visible card: 220 dp with its top at 60 in the example.
        int card4Size = card3Size - cardEdge*2;
        int card4VerticalEdge = card3VerticalEdge - cardEdge;
        int card4HorizontalEdge = (width - card4Size) / 2;
        RelativeLayout.LayoutParams cardLayoutParams4 = (RelativeLayout.LayoutParams) cardView4.getLayoutParams();
        cardLayoutParams4.leftMargin = App.getInstance().dpToPixel(card4HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams4.rightMargin = App.getInstance().dpToPixel(card4HorizontalEdge, FlashCardsActivity.this);
        cardLayoutParams4.topMargin = App.getInstance().dpToPixel(card4VerticalEdge, FlashCardsActivity.this);
        cardLayoutParams4.bottomMargin = App.getInstance().dpToPixel(height-card4VerticalEdge-card4Size, FlashCardsActivity.this);
        cardView4.setLayoutParams(cardLayoutParams4);

    }


    /**
     * Speaks the visible side of the top card in that card's locale. QUEUE_FLUSH drops any speech
     * still playing, so repeated taps do not queue up. Does nothing once the deck is finished.
     */
    private void textToSpeech() {

        FCCard currentCard = null;
        if (currentIndex < section.cards.size())
            currentCard = section.cards.get(currentIndex);

        if (currentCard == null)
            return;

        speaker.setLanguage(currentCard.getLocale());
        speaker.speak(currentCard.getText(), TextToSpeech.QUEUE_FLUSH, null,"");

    }

    /**
     * Adds or removes the top card in the shared favourites manager and updates only the star
     * icon. In the favourites deck, the card stays in this list because the list was copied at
     * start.
     */
    private void toggleFavorite() {

        FCCard currentCard = null;
        if (currentIndex < section.cards.size())
            currentCard = section.cards.get(currentIndex);

        if (currentCard == null)
            return;

        if (App.getInstance().favManager.isFavorited(currentCard)) {
            App.getInstance().favManager.removeCardFromFavorites(currentCard);
            favIcon.setImageResource(R.mipmap.ic_icon_star2);
        }
        else {
            App.getInstance().favManager.addCardToFavorites(currentCard);
            favIcon.setImageResource(R.mipmap.ic_star);
        }

    }

    /**
     * Sets showAnswer to false on every card of this deck.
     */
    private void removeAnswers() {
        for (int i = 0; i < section.cards.size(); i++) {
            FCCard card = section.cards.get(i);
            card.showAnswer = false;
        }
    }


    /**
     * Squeezes the top card's horizontal scale to zero over 200 ms, swaps its side while it is
     * edge-on, then expands it back over 200 ms. A full flip therefore takes about 400 ms, the
     * same extra delay repeatAutoMode waits after flipping.
     */
    private void flip() {
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardView0, "scaleX", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardView0, "scaleX", 0f, 1f);
        oa1.setDuration(200);
        oa2.setDuration(200);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());


        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The index may have moved past the end while the first half ran, so the swap is
                // skipped then; the card still comes back to full width.
                if (currentIndex >= section.cards.size()) {
                    oa2.start();
                    return;
                }

                // showAnswer is toggled on the card object itself, so the side persists when
                // updateViews later reads getText from the same card.
                FCCard currentCard = section.cards.get(currentIndex);
                currentCard.showAnswer = !currentCard.showAnswer;
                cardTextView0.setText(currentCard.getText());
                // Speaker visibility is recomputed after the toggle, using the same rule as
                // updateViews.
                if (currentCard.getLocale() == null)
                    soundIconContainer.setVisibility(View.INVISIBLE);
                else
                    soundIconContainer.setVisibility(View.VISIBLE);
                oa2.start();
            }
        });
        oa1.start();
    }

    /**
     * Offers three speeds. The number passed to startAutoMode is seconds per wait: 3 for slow, 2
     * for medium and 1 for fast.
     */
    private void showAutoModeTimes() {
        View view = getLayoutInflater().inflate(R.layout.automode_picker, null);

        autoModeTimePickerDialog = new BottomSheetDialog(this);
        autoModeTimePickerDialog.setContentView(view);

        TextView slowTextview = view.findViewById(R.id.autoModeSlow);
        TextView medTextview = view.findViewById(R.id.autoModeMedium);
        TextView fastTextview = view.findViewById(R.id.autoModeFast);
        slowTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAutoMode(3);
                autoModeTimePickerDialog.dismiss();
            }
        });
        medTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAutoMode(2);
                autoModeTimePickerDialog.dismiss();
            }
        });
        fastTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAutoMode(1);
                autoModeTimePickerDialog.dismiss();
            }
        });
        autoModeTimePickerDialog.show();
    }

    /**
     * Storing a new run id first makes any steps still queued from an earlier run stop at their id
     * check. updateViews then hides the navigation buttons.
     */
    private void startAutoMode(int timeInterval) {
        isOnAutoMode = true;
        autoModeUniqueId = UUID.randomUUID().toString();
        autoModeTextView.setText(App.getInstance().getResources().getString(R.string.Stop));
        autoModeIcon.setImageResource(R.mipmap.ic_pause);
        repeatAutoMode(timeInterval, autoModeUniqueId);
        updateViews();
    }

    /**
     * Replacing the id as well as clearing the flag keeps this run's queued steps from acting even
     * if a new run sets the flag again before they fire.
     */
    private void stopAutoMode() {
        isOnAutoMode = false;
        autoModeUniqueId = UUID.randomUUID().toString();
        autoModeTextView.setText(App.getInstance().getResources().getString(R.string.Start_Auto_Mode));
        autoModeIcon.setImageResource(R.mipmap.ic_play);
        updateViews();
    }

    // Flips the card, moves to the next one, then repeats; a new run id cancels older runs
    private void repeatAutoMode(final int timeInterval, final String uniqueId) {
        // Reference comparison works because each step passes along the exact String object stored
        // by startAutoMode, and every start or stop stores a new object.
        if (uniqueId != autoModeUniqueId)
            return;
        // Reaching the end stops the run, and stopAutoMode's redraw shows the restart text.
        if (currentIndex >= section.cards.size()) {
            stopAutoMode();
            return;
        }
        // Timing with t = timeInterval seconds: flip after t, advance after a further t plus 400
        // ms for the flip animation, then wait t and recurse. Example with t = 2: flip at 2 s,
        // next card at 4.4 s and the next cycle begins at 6.4 s, so each card takes 3t + 0.4
        // seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each delayed step rechecks both the flag and the run id, since auto mode may
                // have been stopped or restarted while it waited. onDestroy clears the flag, so
                // pending steps end after the screen closes.
                if (!isOnAutoMode)
                    return;
                if (uniqueId != autoModeUniqueId)
                    return;
                flip();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isOnAutoMode)
                            return;
                        if (uniqueId != autoModeUniqueId)
                            return;
                        // Advancing here bypasses setCurrentIndex, so auto-mode steps do not
                        // update the saved position.
                        currentIndex++;
                        updateViews();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isOnAutoMode)
                                    return;
                                if (uniqueId != autoModeUniqueId)
                                    return;
                                repeatAutoMode(timeInterval, uniqueId);
                            }
                        }, timeInterval*1000);
                    }
                }, timeInterval*1000 + 400);
            }
        }, timeInterval*1000);
    }


    /**
     * Loads at most one banner per activity instance. The flag is set only after the ad check
     * passes, so a call made while ads are disallowed does not block a later one.
     */
    private void loadBanner() {
        if (didLoadBannerOnce)
            return;


        if (!App.getInstance().canShowAds)
            return;


        didLoadBannerOnce = true;

        // The banner view is created in code and added to the container before the ad request is
        // made.
        AdView mAdView = new AdView(FlashCardsActivity.this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(App.getInstance().getResources().getString(R.string.admobBannerAdUnitId));

        flashcardsAdBannerContainer.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

}

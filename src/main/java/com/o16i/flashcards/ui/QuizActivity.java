/*
 * Runs a four-choice quiz over one section's cards, or over a copy of the favourites when
 * sectionIndex is 0, and keeps progress per section in shared preferences. onCreate picks the
 * section, restores the index and counts for non-favourite sections, wraps each card in an
 * FCQuestion and wires the views. fillData then draws whatever currentIndex, showAnswers and the
 * two counts describe. didClickAnswer moves that state forward: a right answer goes straight to
 * the next question, while a wrong one also advances but sets showAnswers so the missed question
 * is shown again with its correct choice highlighted until the next tap. Once currentIndex passes
 * the last question, the screen switches to the totals and a restart link.
 */
package com.o16i.flashcards.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.o16i.flashcards.models.FCQuestion;
import com.o16i.flashcards.models.FCSection;

import java.util.ArrayList;
import java.util.Locale;

public class QuizActivity extends AppCompatActivity {

    TextView quizQuestionTextView;
    RelativeLayout quizAnswerAView;
    RelativeLayout quizAnswerBView;
    RelativeLayout quizAnswerCView;
    RelativeLayout quizAnswerDView;
    TextView quizAnswerATextView;
    TextView quizAnswerBTextView;
    TextView quizAnswerCTextView;
    TextView quizAnswerDTextView;
    TextView quizTotalCorrectTextView;
    TextView quizTotalWrongTextView;
    TextView restartTextView;
    LinearLayout quizLinearLayout;
    RelativeLayout quizAdBannerContainer;

    private AdView adView;
    /**
     * Set on the first banner load so the banner view is added to its container at most once per
     * activity.
     */
    private boolean didLoadBannerOnce = false;

    /**
     * Obtained through clone() rather than by holding the manager's own section object.
     */
    FCSection section;
    /**
     * One question per card, in the section's card order; currentIndex points into this list.
     */
    ArrayList<FCQuestion> questionsList;
    TextToSpeech speaker;
    ImageView soundIcon;
    RelativeLayout soundIconContainer;
    ImageView favIcon;
    RelativeLayout favIconContainer;

    /**
     * Index of the next question to answer; it equals questionsList.size() when the quiz is
     * finished.
     */
    int currentIndex = 0;
    int correctCount = 0;
    int wrongCount = 0;
    /**
     * True right after a wrong answer. currentIndex has then already moved on, and fillData,
     * textToSpeech and toggleFavorite act on the question at currentIndex - 1.
     */
    boolean showAnswers = false;

    /**
     * Stores the value and writes it under a key built from the section, committing synchronously;
     * an unchanged value skips the write. The two count setters below follow the same pattern.
     */
    public void setCurrentIndex(int index) {
        if (this.currentIndex == index)
            return;

        this.currentIndex = index;

        SharedPreferences.Editor editor = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE).edit();
        editor.putInt(FCGlobals.getQuizLastIndexKey(this.section), index);
        editor.commit();
    }

    public void setCorrectCount(int correctCount) {
        if (this.correctCount == correctCount) {
            return;
        }

        this.correctCount = correctCount;

        SharedPreferences.Editor editor = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE).edit();
        editor.putInt(FCGlobals.getQuizCorrectCountKey(this.section), correctCount);
        editor.commit();
    }

    public void setWrongCount(int wrongCount) {
        if (this.wrongCount == wrongCount) {
            return;
        }

        this.wrongCount = wrongCount;

        SharedPreferences.Editor editor = getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE).edit();
        editor.putInt(FCGlobals.getQuizWrongCountKey(this.section), wrongCount);
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        Intent intent = getIntent();
        // Index 0 is the favourites entry; any other value n maps to the manager's section n - 1.
        int sectionNumber = intent.getIntExtra("sectionIndex", 0);

        if (sectionNumber == 0) {
            getSupportActionBar().setTitle(App.getInstance().getResources().getString(R.string.favourites));
            try
            {
                this.section = new FCSection();
                // The favourites are copied into a separate list, so favourites toggled during the
                // quiz do not change the questions already built.
                this.section.cards = (ArrayList<FCCard>)App.getInstance().favManager.cards.clone();
            }
            catch (Exception e)
            {

            }
        } else {
            FCSection originalSection = App.getInstance().cardsManager.getSection(sectionNumber - 1);
            try
            {
                this.section = (FCSection)originalSection.clone();
            }
            catch(Exception e)
            {

            }
            // Looks up the section name as a string resource. If no resource matches (id 0) the
            // title is left unset; otherwise it is the name plus the Roman numeral of
            // typeSectionNumber.
            int sectionNameInt = App.getInstance().getResources().getIdentifier(this.section.name, "string", App.getInstance().getPackageName());
            if (sectionNameInt != 0) {
                String sectionName = App.getInstance().getResources().getString(sectionNameInt);
                getSupportActionBar().setTitle(sectionName + " " + FCGlobals.getRomanNumber(this.section.typeSectionNumber));
            }
        }

        // Only real sections resume from saved progress; the favourites quiz starts at index 0
        // with both counts at zero.
        if (this.section.isFavoritesSection == false) {
            SharedPreferences prefs = this.getSharedPreferences(FCGlobals.getSharedPrefKey(), MODE_PRIVATE);
            this.currentIndex = prefs.getInt(FCGlobals.getQuizLastIndexKey(this.section), 0);
            this.correctCount = prefs.getInt(FCGlobals.getQuizCorrectCountKey(this.section), 0);
            this.wrongCount = prefs.getInt(FCGlobals.getQuizWrongCountKey(this.section), 0);
        }

        this.questionsList = new ArrayList<FCQuestion>();

        if (this.section == null) return;
        if (this.section.cards == null) return;

        // One FCQuestion per card; fillData later reads exactly four answers from each.
        for (int i = 0; i < this.section.cards.size(); i += 1) {
            FCCard card = this.section.cards.get(i);

            FCQuestion question = new FCQuestion(card);
            this.questionsList.add(question);
        }

        // English is set once the engine reports success; textToSpeech later switches to each
        // card's own locale before speaking.
        this.speaker = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    speaker.setLanguage(Locale.ENGLISH);
                }
            }
        });

        this.quizQuestionTextView = this.findViewById(R.id.quizQuestionTextView);

        this.quizAnswerAView = this.findViewById(R.id.quizAnswerAView);
        this.quizAnswerBView = this.findViewById(R.id.quizAnswerBView);
        this.quizAnswerCView = this.findViewById(R.id.quizAnswerCView);
        this.quizAnswerDView = this.findViewById(R.id.quizAnswerDView);
        this.quizAnswerATextView = this.findViewById(R.id.quizAnswerATextView);
        this.quizAnswerBTextView = this.findViewById(R.id.quizAnswerBTextView);
        this.quizAnswerCTextView = this.findViewById(R.id.quizAnswerCTextView);
        this.quizAnswerDTextView = this.findViewById(R.id.quizAnswerDTextView);

        this.quizTotalCorrectTextView = this.findViewById(R.id.quizTotalCorrectTextView);
        this.quizTotalWrongTextView = this.findViewById(R.id.quizTotalWrongTextView);
        this.restartTextView = this.findViewById(R.id.quizRestartTextView);
        this.restartTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                restart();
            }
        });
        this.quizLinearLayout = this.findViewById(R.id.quizLinearLayout);

        this.quizAdBannerContainer = this.findViewById(R.id.quizAdBannerContainer);

        this.soundIconContainer = this.findViewById(R.id.soundIconContainerQuiz);
        this.soundIcon = this.findViewById(R.id.soundIconQuiz);
        this.soundIconContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                textToSpeech();
            }
        });

        this.favIconContainer = this.findViewById(R.id.favIconContainerQuiz);
        this.favIcon = this.findViewById(R.id.favIconQuiz);
        this.favIconContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleFavorite();
            }
        });

        // Each answer view passes its fixed slot, 0 to 3 for A to D, which didClickAnswer uses as
        // an index into question.answers.
        this.quizAnswerAView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                didClickAnswer(0);
            }
        });

        this.quizAnswerBView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                didClickAnswer(1);
            }
        });

        this.quizAnswerCView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                didClickAnswer(2);
            }
        });

        this.quizAnswerDView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                didClickAnswer(3);
            }
        });

        this.loadBanner();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // fillData runs on every focus change, gained or lost, and redraws from the current
        // fields. onCreate never calls it, so this is also where the first question is drawn.
        this.fillData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The speech engine holds a service connection until it is shut down.
        if (this.speaker != null)
            this.speaker.shutdown();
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
                // Flips the manager's inverted flag and redraws, so the question and answer texts
                // are read from the cards again.
                App.getInstance().cardsManager.setInverted(!App.getInstance().cardsManager.isInverted);
                this.fillData();
                return true;
            case R.id.actionbar_restart:
                this.restart();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // A restart begins on the first question, unrevealed, with both counts at zero.
    private void restart() {
        this.showAnswers = false;
        this.setCurrentIndex(0);
        this.setWrongCount(0);
        this.setCorrectCount(0);
        this.fillData();
    }

    private void fillData() {
        // Finished state: the question, choices and both icons are hidden and only the totals and
        // the restart link remain. A wrong answer on the last question lands here directly,
        // because this check comes before any showAnswers handling.
        if (this.currentIndex >= this.questionsList.size()) {
            this.restartTextView.setVisibility(View.VISIBLE);
            this.quizQuestionTextView.setVisibility(View.GONE);
            this.quizAnswerAView.setVisibility(View.GONE);
            this.quizAnswerBView.setVisibility(View.GONE);
            this.quizAnswerCView.setVisibility(View.GONE);
            this.quizAnswerDView.setVisibility(View.GONE);

            this.quizTotalCorrectTextView.setText("" + this.correctCount);
            this.quizTotalWrongTextView.setText("" + this.wrongCount);

            this.soundIconContainer.setVisibility(View.GONE);
            this.favIconContainer.setVisibility(View.GONE);

            return;
        }

        this.restartTextView.setVisibility(View.GONE);
        this.quizQuestionTextView.setVisibility(View.VISIBLE);
        this.quizAnswerAView.setVisibility(View.VISIBLE);
        this.quizAnswerBView.setVisibility(View.VISIBLE);
        this.quizAnswerCView.setVisibility(View.VISIBLE);
        this.quizAnswerDView.setVisibility(View.VISIBLE);

        this.soundIconContainer.setVisibility(View.VISIBLE);
        this.favIconContainer.setVisibility(View.VISIBLE);

        FCQuestion question = this.questionsList.get(this.currentIndex);

        // During a reveal the question shown is the one just missed, at currentIndex - 1; with
        // currentIndex 0 it stays on the current one.
        if (this.showAnswers)
        {
            if (this.currentIndex > 0)
            {
                question = this.questionsList.get(this.currentIndex - 1);
            }
        }

        // A card with no locale has nothing to speak, so the speaker icon is hidden but keeps its
        // space (INVISIBLE rather than GONE).
        if (question.card.getLocale() == null)
        {
            this.soundIconContainer.setVisibility(View.INVISIBLE);
        }
        else
        {
            this.soundIconContainer.setVisibility(View.VISIBLE);
        }

        // The star is redrawn from the favourites manager each time, so a change made elsewhere
        // shows up on the next fillData.
        if (App.getInstance().favManager.isFavorited(question.card) == true)
        {
            this.favIcon.setImageResource(R.mipmap.ic_star);
        }
        else
        {
            this.favIcon.setImageResource(R.mipmap.ic_icon_star2);
        }

        this.quizQuestionTextView.setText(question.card.getQuizQuestionText());

        // Takes the first four answers in order; slots 0 to 3 become the A to D rows.
        FCCard answerA = question.answers.get(0);
        FCCard answerB = question.answers.get(1);
        FCCard answerC = question.answers.get(2);
        FCCard answerD = question.answers.get(3);

        this.quizAnswerATextView.setText("A - " + answerA.getQuizQuestionAnswer());
        this.quizAnswerBTextView.setText("B - " + answerB.getQuizQuestionAnswer());
        this.quizAnswerCTextView.setText("C - " + answerC.getQuizQuestionAnswer());
        this.quizAnswerDTextView.setText("D - " + answerD.getQuizQuestionAnswer());

        // show answer
        if (this.showAnswers) {
            // The correct choice is the one whose cardId equals the question card's; it stays
            // fully opaque while the other three fade to 0.1 alpha.
            if (question.card.cardId == answerA.cardId) {
                this.quizAnswerATextView.setAlpha(1.0f);
            } else {
                this.quizAnswerATextView.setAlpha(0.1f);
            }

            if (question.card.cardId == answerB.cardId) {
                this.quizAnswerBTextView.setAlpha(1.0f);
            } else {
                this.quizAnswerBTextView.setAlpha(0.1f);
            }

            if (question.card.cardId == answerC.cardId) {
                this.quizAnswerCTextView.setAlpha(1.0f);
            } else {
                this.quizAnswerCTextView.setAlpha(0.1f);
            }

            if (question.card.cardId == answerD.cardId) {
                this.quizAnswerDTextView.setAlpha(1.0f);
            } else {
                this.quizAnswerDTextView.setAlpha(0.1f);
            }
        } else {
            // Outside a reveal every choice goes back to full opacity, undoing the fade left by
            // the last reveal.
            this.quizAnswerATextView.setAlpha(1.0f);
            this.quizAnswerBTextView.setAlpha(1.0f);
            this.quizAnswerCTextView.setAlpha(1.0f);
            this.quizAnswerDTextView.setAlpha(1.0f);
        }

        this.quizTotalCorrectTextView.setText("" + this.correctCount);
        this.quizTotalWrongTextView.setText("" + this.wrongCount);
    }

    private void textToSpeech() {
        // Nothing to speak on the results screen.
        if (this.currentIndex >= this.questionsList.size())
            return;

        // While an answer is revealed, the question shown is the previous one (see fillData).
        FCQuestion question = this.questionsList.get(this.showAnswers && this.currentIndex > 0 ? this.currentIndex - 1 : this.currentIndex);

        this.speaker.setLanguage(question.card.getLocale());
        // The engine switches to the card's locale before each utterance, and QUEUE_FLUSH drops
        // anything still being spoken.
        this.speaker.speak(question.card.getText(), TextToSpeech.QUEUE_FLUSH, null, "");
    }

    private void toggleFavorite() {
        // No card is shown on the results screen, so there is nothing to toggle.
        if (this.currentIndex >= this.questionsList.size())
            return;

        // Picks the same card as fillData and textToSpeech: the missed card during a reveal,
        // otherwise the current one.
        FCQuestion question = this.questionsList.get(this.showAnswers && this.currentIndex > 0 ? this.currentIndex - 1 : this.currentIndex);
        FCCard card = question.card;

        // Only the star icon is updated here; the rest of the screen is not redrawn.
        if (App.getInstance().favManager.isFavorited(card) == true) {
            App.getInstance().favManager.removeCardFromFavorites(card);
            this.favIcon.setImageResource(R.mipmap.ic_icon_star2);
        } else {
            App.getInstance().favManager.addCardToFavorites(card);
            this.favIcon.setImageResource(R.mipmap.ic_star);
        }
    }

    private void didClickAnswer(int answerIndex) {
        // While an answer is revealed, any choice just ends the reveal and shows the next
        // question, which currentIndex already points to; the tap is not scored.
        if (this.showAnswers == true) {
            this.showAnswers = false;
            this.fillData();
            return;
        }

        if (this.currentIndex >= this.questionsList.size())
            return;

        FCQuestion question = this.questionsList.get(this.currentIndex);

        // Example: with currentIndex 3, a right tap gives correct + 1 and index 4, then question 4
        // is drawn. A wrong tap gives wrong + 1, index 4 and showAnswers true, so fillData draws
        // question 3 with its right choice highlighted.
        if (question.answers.get(answerIndex).cardId == question.card.cardId) {
            this.setCorrectCount(this.correctCount + 1);
            this.setCurrentIndex(this.currentIndex + 1);
            this.fillData();
            return;
        }

        this.setWrongCount(this.wrongCount + 1);
        this.setCurrentIndex(this.currentIndex + 1);
        this.showAnswers = true;
        this.fillData();
    }

    private void loadBanner() {
        // The banner is added at most once per activity, and only when App allows ads. The flag is
        // set before the request goes out, so a second call adds nothing.
        if (this.didLoadBannerOnce)
            return;

        if (App.getInstance().canShowAds == false)
            return;

        this.didLoadBannerOnce = true;

        AdView bannerView = new AdView(this);
        bannerView.setAdSize(AdSize.BANNER);
        // The ad unit id is read from the string resources.
        bannerView.setAdUnitId(App.getInstance().getResources().getString(R.string.admobBannerAdUnitId));
        this.quizAdBannerContainer.addView(bannerView);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }
}

/*
 * Robolectric tests for the four-answer quiz on section 1. Helpers find the right answer slot for
 * the current question by cardId and click the right or a wrong answer view. A right answer moves
 * straight on. A wrong one reveals the answers, and the next tap then moves on. Tests check the
 * counters, answer alpha, the finished screen, restart, the stored position per section, inverted
 * sides and a favourites quiz.
 */
package com.o16i.flashcards.ui;

import static com.o16i.flashcards.TestHelper.importDeck;
import static com.o16i.flashcards.TestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.o16i.flashcards.App;
import com.o16i.flashcards.R;
import com.o16i.flashcards.models.FCQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    QuizActivity activity;

    @Before
    public void openGreetings() throws Exception {
        importDeck();
        this.activity = start(QuizActivity.class, 1).get();
    }

    private View[] answerViews() {
        return new View[]{this.activity.quizAnswerAView, this.activity.quizAnswerBView, this.activity.quizAnswerCView, this.activity.quizAnswerDView};
    }

    private TextView[] answerTexts() {
        return new TextView[]{this.activity.quizAnswerATextView, this.activity.quizAnswerBTextView, this.activity.quizAnswerCTextView, this.activity.quizAnswerDTextView};
    }

    /**
     * Index of the answer whose cardId is the question's cardId. The scan is unbounded, so a
     * question whose answers lack its own card throws.
     */
    private int rightAnswer() {
        FCQuestion question = this.activity.questionsList.get(this.activity.currentIndex);
        for (int i = 0; ; i++) {
            if (question.answers.get(i).cardId == question.card.cardId)
                return i;
        }
    }

    /**
     * A wrong answer takes the next slot, modulo 4. For example, a right slot of 3 gives slot 0.
     */
    private void answer(boolean right) {
        answerViews()[right ? rightAnswer() : (rightAnswer() + 1) % 4].performClick();
    }

    private String question() {
        return this.activity.quizQuestionTextView.getText().toString();
    }

    @Test
    public void opensOnAQuestionWithFourAnswers() {
        assertEquals("Greetings I", this.activity.getSupportActionBar().getTitle());
        assertEquals("merhaba", question());
        // Each answer text starts with a four-character letter prefix from "A - " to "D - ". With
        // the prefix cut off, the four answers are distinct and include the first card's other
        // side.
        assertEquals("A - ", this.activity.quizAnswerATextView.getText().toString().substring(0, 4));
        assertEquals("D - ", this.activity.quizAnswerDTextView.getText().toString().substring(0, 4));
        HashSet<String> answers = new HashSet<String>();
        for (TextView text : answerTexts())
            answers.add(text.getText().toString().substring(4));
        assertEquals(4, answers.size());
        assertTrue(answers.contains("مرحبا"));
    }

    @Test
    public void answersAreCountedAndAWrongOneRevealsTheRightAnswer() {
        // A right answer adds to the correct count and shows the next question. A wrong one adds
        // to the wrong count and keeps the question, dimming the wrong answers to alpha 0.1 while
        // the right one stays at 1.
        answer(true);
        assertEquals("1", this.activity.quizTotalCorrectTextView.getText().toString());
        assertEquals("günaydın", question());
        int right = rightAnswer();
        answer(false);
        assertEquals("1", this.activity.quizTotalWrongTextView.getText().toString());
        assertEquals("günaydın", question());
        for (int i = 0; i < 4; i++)
            assertEquals(i == right ? 1f : 0.1f, answerTexts()[i].getAlpha(), 0.001f);
        // While the answers are revealed, any answer moves on without counting. Alpha returns to 1
        // and the wrong count stays at 1.
        this.activity.quizAnswerAView.performClick();
        assertEquals("iyi akşamlar", question());
        assertEquals(1f, answerTexts()[(right + 1) % 4].getAlpha(), 0.001f);
        assertEquals("1", this.activity.quizTotalWrongTextView.getText().toString());
    }

    @Test
    public void finishedScreenShowsTotalsAndItsPromptRestarts() {
        // Eight questions with only the fourth wrong leave 7 correct. showAnswers is true after
        // the wrong answer, so the extra tap on A moves on.
        for (int i = 0; i < 8; i++) {
            answer(i != 3);
            if (this.activity.showAnswers)
                this.activity.quizAnswerAView.performClick();
        }
        assertEquals(View.VISIBLE, this.activity.restartTextView.getVisibility());
        assertEquals(View.GONE, this.activity.quizQuestionTextView.getVisibility());
        assertEquals("7", this.activity.quizTotalCorrectTextView.getText().toString());
        this.activity.restartTextView.performClick();
        assertEquals("merhaba", question());
        assertEquals("0", this.activity.quizTotalCorrectTextView.getText().toString());
        assertEquals("0", this.activity.quizTotalWrongTextView.getText().toString());
    }

    @Test
    public void restartAfterAWrongLastAnswerStartsUnrevealed() {
        // The last answer is wrong, so the answers are left revealed. A restart from the menu must
        // show the first question with every answer back at full alpha.
        for (int i = 0; i < 8; i++)
            answer(i != 7);
        shadowOf(this.activity).clickMenuItem(R.id.actionbar_restart);
        assertEquals("merhaba", question());
        for (TextView text : answerTexts())
            assertEquals(1f, text.getAlpha(), 0.001f);
    }

    @Test
    public void starAndSoundActOnTheRevealedQuestion() {
        // A wrong answer keeps the first question, so the star and sound act on its card.
        answer(false);
        this.activity.favIconContainer.performClick();
        assertEquals("merhaba", App.getInstance().favManager.cards.get(0).getFrontText());
        this.activity.soundIconContainer.performClick();
        assertEquals("merhaba", shadowOf(this.activity.speaker).getLastSpokenText());
    }

    @Test
    public void progressIsKeptPerSection() {
        // One right answer and one wrong answer leave the second question revealed. A reopened
        // section 1 shows the third question with both counts, so the revealed question counts as
        // passed. Section 2 still starts at its first question.
        answer(true);
        answer(false);
        QuizActivity reopened = start(QuizActivity.class, 1).get();
        assertEquals("iyi akşamlar", reopened.quizQuestionTextView.getText().toString());
        assertEquals("1", reopened.quizTotalCorrectTextView.getText().toString());
        assertEquals("1", reopened.quizTotalWrongTextView.getText().toString());
        assertEquals("bir", start(QuizActivity.class, 2).get().quizQuestionTextView.getText().toString());
    }

    @Test
    public void changeSidesAsksTheOtherWay() {
        // Inverted, the question shows the card's other side, and the answers are lowercase
        // Turkish-letter text.
        shadowOf(this.activity).clickMenuItem(R.id.actionbar_changesides);
        assertEquals("مرحبا", question());
        assertTrue(this.activity.quizAnswerATextView.getText().toString().matches("A - [a-zçğıöşü ]+"));
    }

    @Test
    public void favouritesQuizOfOneCardStillHasFourAnswers() {
        // A Favourites quiz of one card asks that card and still offers four distinct answers,
        // with slot D filled.
        App.getInstance().favManager.addCardToFavorites(App.getInstance().cardsManager.getSection(1).cards.get(0));
        QuizActivity favourites = start(QuizActivity.class, 0).get();
        assertEquals("Favourites", favourites.getSupportActionBar().getTitle());
        assertEquals("bir", favourites.quizQuestionTextView.getText().toString());
        assertEquals(4, new HashSet<Object>(favourites.questionsList.get(0).answers).size());
        assertFalse(favourites.quizAnswerDTextView.getText().toString().isEmpty());
    }

    @Test
    public void leavingShutsTheSpeechEngineDown() {
        // Runs the quiz through to destroy, then checks on the speech engine's shadow that it was
        // shut down.
        QuizActivity left = start(QuizActivity.class, 1).pause().stop().destroy().get();
        assertTrue(shadowOf(left.speaker).isShutdown());
    }
}

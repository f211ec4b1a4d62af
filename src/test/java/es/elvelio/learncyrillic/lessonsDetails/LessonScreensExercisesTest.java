/*
 * Runs a lesson's letter exercises end to end, starting from the lesson page's practice button.
 * openExercises records the id of the lesson on screen, and stored() uses that id to reread the
 * saved lesson after each action. One test plays through the whole deck, checking progress,
 * completion, sharing and the reset on finishing. The other test shows that going on to the next
 * lesson waits for a purchase.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import static es.elvelio.learncyrillic.TestApp.crashReports;
import static es.elvelio.learncyrillic.TestApp.follow;
import static es.elvelio.learncyrillic.TestApp.openLesson;
import static es.elvelio.learncyrillic.TestApp.page;
import static es.elvelio.learncyrillic.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.binding.ExerciseBinding;
import app.definition.Card;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 5: a lesson's exercises, opened from its page's practice button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensExercisesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ExercisesActivity activity;
    private ExerciseBinding screen;
    private String lessonId;

    @Rule
    public final TestApp fresh = new TestApp();

    private void openExercises(int lesson) throws Exception {
        LessonPagerActivity pager = openLesson(lesson).get();
        page(pager).lessonLayout.performClick();
        activity = follow(pager, ExercisesActivity.class);
        screen = TestApp.screen(activity);
        // The id comes from the full lesson list at the pager's current index, which assumes the
        // pages and that list share one order.
        lessonId = LessonManager.getInstance(app).getAllLessons().get(TestApp.pages(pager).getCurrentItem()).getId();
    }

    private Lesson stored() {
        // Looked up again on each call, so every assertion reads what the app saved last.
        return LessonManager.getInstance(app).getLesson(lessonId);
    }

    @Test
    public void cardsGoOneByOneSaveProgressReachTheEndAndFinishResets() throws Exception {
        openExercises(1);
        Set<String> deck = new HashSet<>();
        for (Card card : stored().parseExercises("")) deck.add(card.getRussianLetter());
        // Collected into a set so the comparison with the shown cards ignores order. Four distinct
        // letters means four taps end the deck.
        assertEquals(4, deck.size());

        Set<String> shown = new HashSet<>();
        // Each tap on questionText passes one card and adds 2500, so progress runs 2500, 5000 and
        // 7500, then reaches the full 10000 on the fourth tap.
        for (int done = 1; done <= 4; done++) {
            assertEquals(View.VISIBLE, screen.exerciseRoot.getVisibility());
            String card = screen.secondaryText.getText().toString();
            shown.add(card);
            if (done == 1) {
                // The card's sound plays and its transcription shows.
                screen.speakerIcon.performClick();
                settle();
                // One entry in played, because freshStart emptied it before the test.
                assertEquals(1, TestApp.played.size());
                assertTrue(crashReports().isEmpty());
                for (Card c : stored().parseExercises("")) {
                    if (c.getRussianLetter().equals(card)) {
                        assertEquals(c.getPhoneticEquivalent(), screen.translationText.getText().toString());
                    }
                }
            }
            screen.questionText.performClick();
            settle();
            assertEquals(done * 2500, stored().getExercisesProgress());
        }
        // Four taps and equal sets together mean each card came exactly once.
        assertEquals(deck, shown);

        assertEquals(View.GONE, screen.exerciseRoot.getVisibility());
        assertEquals(View.VISIBLE, screen.footerLayout.getVisibility());
        assertTrue(stored().isDone());
        // The two learned letters are the two the share text below names.
        assertEquals(2, AppSettings.getLettersLearned(app));

        // Sharing the results offers a chooser with a text that links to the store page.
        screen.submitButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(app.getString(R.string.url_google_play_browser)));
        assertTrue(text, text.contains("the Russian letters А а, Б б (2 letters learned in all)"));
        // A leftover brace would show that a placeholder in the share text was left unfilled.
        assertFalse(text.contains("{"));

        // statusText finishes the screen and resets the lesson: done, progress, the letter count
        // and getAddExec all return to their starting values.
        screen.statusText.performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertFalse(stored().isDone());
        assertEquals(0, stored().getExercisesProgress());
        assertEquals(0, AppSettings.getLettersLearned(app));
        assertEquals(0, AppSettings.getAddExec(app));
        // The reset lesson has its whole deck to practise again.
        assertEquals(4, stored().parseExercises("").size());
    }

    @Test
    public void nextLessonIsBehindThePurchaseCheck() throws Exception {
        openExercises(1);
        // Taps until the footer appears, not a fixed count, so this test does not depend on the
        // deck's size.
        while (screen.footerLayout.getVisibility() != View.VISIBLE) {
            screen.questionText.performClick();
            settle();
        }

        screen.hintText.performClick();
        settle();
        // Without a purchase nothing starts; instead, the popup appears as a child fragment of the
        // exercise screen's fragment.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager().findFragmentByTag("purchasePopUp"));

        AppSettings.setPurchaseAcknowledged(app, true);
        screen.hintText.performClick();
        // follow settles before reading the start, so this tap needs no settle of its own. Page 2
        // is the one after position 1, where the test began.
        assertEquals(2, TestApp.pages(follow(activity, LessonPagerActivity.class)).getCurrentItem());
    }
}

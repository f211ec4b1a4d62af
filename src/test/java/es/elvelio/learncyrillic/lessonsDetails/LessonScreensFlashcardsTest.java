package es.elvelio.learncyrillic.lessonsDetails;

import static es.elvelio.learncyrillic.lessonsDetails.LessonScreens.follow;
import static es.elvelio.learncyrillic.lessonsDetails.LessonScreens.openLesson;
import static es.elvelio.learncyrillic.lessonsDetails.LessonScreens.page;
import static es.elvelio.learncyrillic.lessonsDetails.LessonScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.binding.FlashcardBindingBase;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.phrase.Phrase;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.lessonsDetails.flashcards.FlashcardActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 6: the flashcards of lesson 26, opened from its page's practice button (paid app). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensFlashcardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FlashcardActivity activity;
    private FlashcardBindingBase screen;
    private String lessonId;
    private List<Phrase> deck;

    @Before
    public void openFlashcards() throws Exception {
        LessonScreens.freshStart();
        AppSettings.setPurchaseAcknowledged(app, true);
        LessonPagerActivity pager = openLesson(26).get();
        page(pager).lessonLayout.performClick();
        activity = follow(pager, FlashcardActivity.class);
        screen = LessonScreens.screen(activity);
        lessonId = LessonManager.getInstance(app).getAllLessons().get(26).getId();
        deck = stored().parseFlashcards("");
    }

    @After
    public void end() throws Exception {
        LessonScreens.restart();
    }

    private Lesson stored() {
        return LessonManager.getInstance(app).getLesson(lessonId);
    }

    /** Rates the card on screen (the clock stands still) and gives it as saved. */
    private Phrase rate(View button, int card) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return stored().parseFlashcards("").get(card);
    }

    private String shown() {
        return screen.counterText.getText().toString();
    }

    @Test
    public void answerAndEachRatingScheduleTheCardAndOnlyDueCardsCome() throws Exception {
        assertEquals(deck.get(0).getText(), shown());
        screen.againIcon.performClick();
        settle();
        assertEquals(deck.get(0).getInterlocutorEn(), screen.difficultLabel.getText().toString());
        assertEquals(deck.get(0).getHint(), screen.prizeText.getText().toString());
        assertEquals(1, LessonScreens.played.size());

        long now = System.currentTimeMillis();
        Phrase good = rate(screen.goodLabel, 0);
        assertEquals(now + TimeUnit.DAYS.toMillis(1), good.getReviewTime());
        assertEquals(2, good.getInterval());
        assertEquals(deck.get(1).getText(), shown());

        Phrase hard = rate(screen.hardLabel, 1);
        assertEquals(now + TimeUnit.HOURS.toMillis(1), hard.getReviewTime());
        assertEquals(1, hard.getInterval());

        Phrase again = rate(screen.hardText, 2);
        assertEquals(now + TimeUnit.MINUTES.toMillis(1), again.getReviewTime());
        assertEquals(1, again.getInterval());
        assertEquals(deck.get(3).getText(), shown());

        // A day later the first card is due again and comes first; hard halves its interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        rate(screen.goodLabel, 3);
        assertEquals(deck.get(0).getText(), shown());
        now = System.currentTimeMillis();
        hard = rate(screen.hardLabel, 0);
        assertEquals(now + TimeUnit.HOURS.toMillis(1), hard.getReviewTime());
        assertEquals(1, hard.getInterval());
        // "Again" does not move the bar; the other ratings do.
        assertEquals(4 * stored().getFlashcardsProgressUnit(), stored().getFlashcardsProgress());
    }

    @Test
    public void withNoCardDueTheSessionEndsAndFinishResetsIt() throws Exception {
        for (int card = 0; card < deck.size(); card++) {
            assertEquals(deck.get(card).getText(), shown());
            rate(screen.goodLabel, card);
        }
        assertEquals(View.VISIBLE, screen.againButtonLayout.getVisibility());
        assertEquals(View.GONE, screen.topBlock.getVisibility());
        assertTrue(stored().isDone());

        screen.easyLabel.performClick();
        settle();
        assertTrue(activity.isFinishing());
        assertFalse(stored().isDone());
        assertEquals(0, stored().getFlashcardsProgress());
        for (Phrase phrase : stored().parseFlashcards("")) {
            assertEquals(1, phrase.getInterval());
            assertTrue(phrase.getReviewTime() <= System.currentTimeMillis());
        }
    }
}

/*
 * Checks a lesson's page in the pager: its texts, the count of exercises still to do and the
 * progress bar, and how they refresh after practice. It also checks the upgrade banner for unpaid
 * users in Spanish and the review request on a purchased lesson. Expected strings are built from
 * the app's resources and passed through html(), so they match what the TextViews display.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import static es.elvelio.learncyrillic.TestApp.crashReports;
import static es.elvelio.learncyrillic.TestApp.follow;
import static es.elvelio.learncyrillic.TestApp.openLesson;
import static es.elvelio.learncyrillic.TestApp.page;
import static es.elvelio.learncyrillic.TestApp.settle;
import static es.elvelio.learncyrillic.TestApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.binding.ExerciseBinding;
import app.binding.LessonDetailsBinding;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesActivity;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 4: a lesson's page in the pager, opened from the lesson list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensPageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final TestApp fresh = new TestApp();

    private String html(String text) {
        // Strips HTML markup so resource strings compare equal to the plain text the views
        // display.
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY).toString();
    }

    @Test
    public void pageShowsTheLessonAndItsButtonsOpenPracticeAndGlossary() throws Exception {
        ActivityController<LessonPagerActivity> opened = openLesson(1);
        LessonPagerActivity pager = opened.get();
        LessonDetailsBinding page = page(pager);

        List<String> shown = texts(page.getRoot());
        // The title and letter strings are formatted with this page's values: two letters and four
        // exercises.
        assertTrue(shown.contains(app.getString(R.string.lesson_name_with_letters, "1", "А а, Б б")));
        assertTrue(shown.contains(html(app.getResources()
                .getQuantityString(R.plurals.letras_que_vas_a_aprender, 2, "А а, Б б", 4) + ".")));
        assertEquals(html(app.getResources().getQuantityString(R.plurals.exercises_to_do, 4, 4)),
                page.pendingCountText.getText().toString());
        // The banner shows because no purchase was acknowledged.
        assertEquals(View.VISIBLE, page.upgradeLayout.getVisibility());

        // One card done in practice: back on the page, the bar and the count show it.
        page.lessonLayout.performClick();
        // The pager is paused first, as the system pauses it under a new activity. The later
        // resume() is what makes the page refresh on return.
        opened.pause();
        ExercisesActivity exercises = follow(pager, ExercisesActivity.class);
        ExerciseBinding exercise = TestApp.screen(exercises);
        exercise.questionText.performClick();
        exercises.finish();
        opened.resume();
        settle();
        // With one of four cards done, the bar reads 2500 and the count falls from 4 to 3.
        assertEquals(2500, page.lessonProgressBar.getProgress());
        assertEquals(html(app.getResources().getQuantityString(R.plurals.exercises_to_do, 3, 3)),
                page.pendingCountText.getText().toString());

        page.levelLayout.performClick();
        follow(pager, GlossaryLettersActivity.class);
    }

    @Test
    public void unpaidLessonTwoFollowsTheLanguageAndItsUpgradeLinkOpensTheStore() throws Exception {
        // Set before the launch, so every screen is built in Spanish.
        AppSettings.setInterfaceLanguage(app, "es");
        LessonPagerActivity pager = openLesson(2).get();
        LessonDetailsBinding page = page(pager);

        List<String> shown = texts(page.getRoot());
        assertTrue(shown.toString(), shown.contains("Lección 2: В в, Г г"));
        assertTrue(shown.contains("Practicar"));
        // Matched on the displayed text; if that text changes, find returns null and the click
        // throws.
        TestApp.find(page.getRoot(), TextView.class, "Russian Cards en Google Play").performClick();

        Intent link = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app.getString(R.string.url_google_play_russian_cards), link.getDataString());
        assertEquals(View.GONE, page.upgradeLayout.getVisibility());
        // Following the link hides the banner and records that the other app was checked.
        assertTrue(AppSettings.isOtherAppChecked(app));
    }

    @Test
    public void lessonTenAsksForAReviewAndRecordsTheStoreFailure() throws Exception {
        AppSettings.setPurchaseAcknowledged(app, true);
        LessonDetailsBinding page = page(openLesson(10).get());

        assertEquals(View.GONE, page.upgradeLayout.getVisibility());
        List<Throwable> reports = crashReports();
        // The review request on this lesson fails under the test runtime and is reported exactly
        // once, with the message below.
        assertEquals(1, reports.size());
        assertEquals("Error al mostrar el cuadro de valoración", reports.get(0).getMessage());
        // Not shown, so not stored: a later visit asks again.
        assertFalse(AppSettings.shouldAskReview(app));
    }
}

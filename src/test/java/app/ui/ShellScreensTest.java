/*
 * Drives the launcher activity through its drawer and the screens the drawer opens. These are the
 * language dialog with its flag choice and restart, the statistics screen with its figures,
 * reminder switch and reset, the about screen with its links and progress reset, and the list of
 * other apps. Each test starts from an app launched in @Before, with the drawer binding taken from
 * the content view's first child. Helpers open the drawer, click an entry and let the drawer close
 * before reading the fragment in the container. The default LocaleList is saved before each test
 * and restored after it, so a test that switches language leaves no trace.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.LocaleList;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.about.AboutFragment;
import app.binding.AboutBindingBase;
import app.binding.AbstractSettingsBinding;
import app.binding.ExerciseBinding;
import app.binding.MainActivityBinding;
import app.binding.TextItemBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.lessons.LessonListFragment;
import app.settings.SettingsViewModel;
import appdata.AppRepository;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesActivity;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import moreapps.MoreAppsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Jobs 2, 3, 9, 10 and 11: from the launcher activity through the drawer to the language dialog,
 * statistics, about and other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocaleList locales;
    /**
     * Replaced when a test restarts or recreates the activity, and drawer is read again then,
     * because the old binding belongs to the old views.
     */
    private LessonsActivity activity;
    private MainActivityBinding drawer;

    @Rule
    public final TestApp fresh = new TestApp();

    @Before
    public void startInEnglish() throws Exception {
        locales = LocaleList.getDefault();
        activity = TestApp.launch();
        // The first child of the content view is the root of the data-bound layout, and its
        // binding gives typed access to the drawer and its entries.
        drawer = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @After
    public void restoreLocales() {
        LocaleList.setDefault(locales);
    }

    /** Runs the app while the drawer slides. */
    private void settle() throws InterruptedException {
        TestApp.settle(drawer.drawerLayout);
    }

    /**
     * The fragment currently in the container; screens are swapped through the fragment manager,
     * so it is looked up fresh on every call.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Opens the drawer, clicks the entry and lets the drawer close. */
    private Fragment openFromDrawer(View entry) throws InterruptedException {
        drawer.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        entry.performClick();
        settle();
        // Every entry must leave the drawer closed; the returned fragment is whatever the click
        // left in the container.
        assertFalse(drawer.drawerLayout.isDrawerOpen(GravityCompat.START));
        return shown();
    }

    private Intent nextStarted() {
        // Takes the next intent the activity started, or null if there is none; each call consumes
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ImageView flag(AlertDialog dialog, int description) {
        // Finds a flag in the dialog's view tree by its content description, which is the string
        // of the given resource id.
        return TestApp.find(dialog.getWindow().getDecorView(), ImageView.class, activity.getString(description));
    }

    private AlertDialog openLanguageDialog() {
        // The loadingAnimation view opens the language dialog; idling the main looper commits the
        // dialog fragment, tagged PopUp, before it is looked up.
        drawer.loadingAnimation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment popUp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PopUp");
        return (AlertDialog) popUp.getDialog();
    }

    @Test
    public void languageDialogStoresTheChosenFlagAndRestartsInIt() throws Exception {
        AlertDialog dialog = openLanguageDialog();
        ImageView english = flag(dialog, R.string.language_selector_english);
        ImageView spanish = flag(dialog, R.string.language_selector_spanish);

        // After the click the chosen flag shows the Spain drawable without a colour filter, while
        // the other flag carries one.
        spanish.performClick();
        assertEquals(R.drawable.ic_spain, shadowOf(spanish.getDrawable()).getCreatedFromResId());
        assertNull(spanish.getDrawable().getColorFilter());
        assertNotNull("the flag not chosen is greyed", english.getDrawable().getColorFilter());

        // Confirming a different language stores its code and finishes the activity, leaving a
        // started intent for the restart.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("es", AppSettings.getInterfaceLanguage(app));
        assertTrue(activity.isFinishing());

        // The restarted activity speaks Spanish.
        activity = TestApp.start(LessonsActivity.class, nextStarted()).get();
        // The new activity's views, so the drawer text is read from the restarted screen.
        drawer = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("Lecciones", drawer.logoutText.getText().toString());
    }

    @Test
    public void languageDialogKeepsTheActivityWhenTheLanguageStays() throws Exception {
        AlertDialog dialog = openLanguageDialog();
        // Choosing the language already in use stores it, but keeps the activity and starts
        // nothing.
        flag(dialog, R.string.language_selector_english).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("en", AppSettings.getInterfaceLanguage(app));
        assertFalse(activity.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void languageDialogRebuiltByARotationStillStoresTheChoice() throws Exception {
        // A separate controller is used so the activity can be recreated as on a rotation; the
        // activity from @Before is left aside.
        ActivityController<LessonsActivity> rotating = Robolectric.buildActivity(LessonsActivity.class).setup();
        activity = rotating.get();
        drawer = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        openLanguageDialog();

        // After recreation, the dialog fragment comes back under the same tag with a new dialog,
        // and its click and confirm must still store the choice and finish the new activity.
        activity = rotating.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rebuilt = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PopUp");
        AlertDialog dialog = (AlertDialog) rebuilt.getDialog();
        flag(dialog, R.string.language_selector_spanish).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("es", AppSettings.getInterfaceLanguage(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerSwapsTheScreenOnlyOnceClosedAndWritesToSupport() throws Exception {
        assertTrue(drawer.feedbackText.getText().toString().contains("22.12.24"));
        // The lesson list is the first screen shown.
        Fragment lessons = shown();
        assertTrue(lessons instanceof LessonListFragment);

        drawer.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        // Clicking navExtraLayout leaves the old fragment in place while the drawer closes; only
        // after settling does the SettingsViewModel fragment appear.
        drawer.navExtraLayout.performClick();
        assertSame("kept while the drawer closes", lessons, shown());
        settle();
        assertTrue(shown() instanceof SettingsViewModel);

        // Each drawer entry maps to one screen, and the profile icon only closes the drawer and
        // keeps the current fragment.
        assertTrue(openFromDrawer(drawer.navHeader) instanceof AboutFragment);
        assertTrue(openFromDrawer(drawer.navFooter) instanceof MoreAppsFragment);
        assertTrue(openFromDrawer(drawer.navItemsLayout) instanceof LessonListFragment);

        // Closing alone keeps the screen.
        Fragment current = shown();
        assertSame(current, openFromDrawer(drawer.profileIcon));

        drawer.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        // aboutLayout starts a chooser wrapping a SENDTO mailto intent addressed to the support
        // address resource; the drawer still closes and the screen stays the same.
        drawer.aboutLayout.performClick();
        settle();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals(activity.getString(R.string.email_support), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(drawer.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertSame(current, shown());
    }

    /** The exercises total as the raw data gives it: each lesson's cards, and lesson 26's phrases. */
    private int exercisesInRawData() throws Exception {
        int total = 0;
        // The reader over the raw lessons resource is closed by try-with-resources.
        try (Reader raw = new InputStreamReader(app.getResources().openRawResource(R.raw.lessons), StandardCharsets.UTF_8)) {
            for (JsonElement lesson : JsonParser.parseReader(raw).getAsJsonObject().getAsJsonArray("lessons")) {
                // Lesson 26 counts its exercises array and every other lesson its cards array; a
                // lesson without that array adds nothing.
                String counted = "26".equals(lesson.getAsJsonObject().get("lessonNumber").getAsString()) ? "exercises" : "cards";
                if (lesson.getAsJsonObject().has(counted)) total += lesson.getAsJsonObject().getAsJsonArray(counted).size();
            }
        }
        return total;
    }

    @Test
    public void statisticsShowTheFiguresSwitchTheReminderAndResetOnConfirm() throws Exception {
        int exercises = exercisesInRawData();
        // Before any practice, the statistics read 0 done out of the raw-data total.
        AbstractSettingsBinding stats = DataBindingUtil.getBinding(openFromDrawer(drawer.navExtraLayout).getView());
        assertEquals("0 / " + exercises, stats.boldLabelTwo.getText().toString());

        // Lesson 1's four exercises, done from the lesson list.
        openFromDrawer(drawer.navItemsLayout);
        // Opens lesson 1 from the list; its lesson layout starts the exercises, and four taps on
        // the question, each followed by a settle, get through its four exercises.
        LessonPagerActivity pager = TestApp.start(LessonPagerActivity.class, TestApp.tapLesson(activity, 1)).get();
        TestApp.page(pager).lessonLayout.performClick();
        ExerciseBinding practice = TestApp.screen(TestApp.follow(pager, ExercisesActivity.class));
        for (int card = 0; card < 4; card++) {
            practice.questionText.performClick();
            settle();
        }
        stats = DataBindingUtil.getBinding(openFromDrawer(drawer.navExtraLayout).getView());

        // One lesson of 27 and four exercises are done. The icon level is 10000 / 27 = 370, one
        // lesson's share of the drawable's 0 to 10000 level range.
        assertEquals("1 / 27", stats.boldLabelOne.getText().toString());
        assertEquals("4 / " + exercises, stats.boldLabelTwo.getText().toString());
        assertEquals("2", stats.labelThree.getText().toString());
        assertEquals(10000 / 27, stats.animatedIcon.getBackground().getLevel());

        // The first start switched the daily reminder on.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The reminder was switched on at the first start, so exactly one alarm is already
        // scheduled.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertTrue(stats.reminderSwitch.isChecked());
        // Clicking the label turns the switch off, cancels the alarm and stores 1. Clicking the
        // switch turns it back on, stores 2 and schedules an alarm repeating every day.
        stats.reminderLabel.performClick();
        assertFalse(stats.reminderSwitch.isChecked());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(1, AppSettings.getAlarmOn(app));
        stats.reminderSwitch.performClick();
        assertEquals(2, AppSettings.getAlarmOn(app));
        assertEquals(TimeUnit.DAYS.toMillis(1), alarms.getScheduledAlarms().get(0).getIntervalMs());

        // The reset icon asks first; the cross keeps everything.
        stats.resetIcon.performClick();
        assertEquals(View.VISIBLE, stats.resetProgressFooter.getVisibility());
        // clickIconTwo hides the footer and keeps the done count, while clickIconOne, after a
        // second reset click, hides it and zeroes every figure and the icon level.
        stats.clickIconTwo.performClick();
        assertEquals(View.GONE, stats.resetProgressFooter.getVisibility());
        assertEquals(1, AppSettings.getTotalLessonsDone(app));

        stats.resetIcon.performClick();
        stats.clickIconOne.performClick();
        assertEquals(View.GONE, stats.resetProgressFooter.getVisibility());
        assertEquals("0 / 27", stats.boldLabelOne.getText().toString());
        assertEquals("0 / " + exercises, stats.boldLabelTwo.getText().toString());
        assertEquals("0", stats.labelThree.getText().toString());
        assertEquals(0, stats.animatedIcon.getBackground().getLevel());
    }

    @Test
    public void aboutOpensItsLinksAndResetsTheProgress() throws Exception {
        LessonManager lessons = LessonManager.getInstance(app);
        Lesson first = lessons.getAllLessons().get(1);
        // Lesson 1 gets progress 5000 and the done count is set to 4, so the reset on the about
        // screen has something to clear.
        first.setExercisesProgress(5000);
        lessons.saveLesson(first);
        AppSettings.setTotalLessonsDone(app, 4);
        AboutBindingBase about = DataBindingUtil.getBinding(openFromDrawer(drawer.navHeader).getView());

        // Each link row starts an intent whose data is its string resource or a fixed address.
        about.googlePlayLayout.performClick();
        assertEquals(activity.getString(R.string.url_google_play_russian_cards), nextStarted().getDataString());
        about.youtubeLayout.performClick();
        assertEquals(activity.getString(R.string.youtube_channel_hackeando), nextStarted().getDataString());
        about.blogLayout.performClick();
        Intent blog = nextStarted();
        assertEquals(Intent.ACTION_VIEW, blog.getAction());
        assertEquals("https://example.com/blog/teachers", blog.getDataString());

        // The header's menu icon opens the closed drawer.
        assertFalse(drawer.drawerLayout.isDrawerOpen(GravityCompat.START));
        about.languageIcon.performClick();
        settle();
        assertTrue(drawer.drawerLayout.isDrawerOpen(GravityCompat.START));

        // actionLayout resets the progress: all 27 lessons stay, each with zero exercise progress,
        // and the done count returns to 0.
        about.actionLayout.performClick();
        assertEquals(27, lessons.getAllLessons().size());
        for (Lesson lesson : lessons.getAllLessons()) assertEquals(0, lesson.getExercisesProgress());
        assertEquals(0, AppSettings.getTotalLessonsDone(app));
    }

    @Test
    public void otherAppsListsTheStoredAppsAndARowOpensItsPage() throws Exception {
        // The apps are loaded by a worker thread started with the activity.
        for (int i = 0; i < 100 && AppRepository.getInstance(app).getAllApps().size() < 3; i++) Thread.sleep(50);
        RecyclerView list = openFromDrawer(drawer.navFooter).getView().findViewById(R.id.recycler_more_apps);
        // Measuring and laying the list out by hand makes the RecyclerView bind its rows, so the
        // first row's view holder exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);

        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextItemBinding item = DataBindingUtil.getBinding(row);
        assertEquals("Russian Words", item.title.getText().toString());
        // Clicking a row opens that app's page with a view intent.
        row.performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/apps/russian-words", page.getDataString());
    }
}

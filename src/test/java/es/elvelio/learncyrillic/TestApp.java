/*
 * Provides a JUnit rule and static helpers that drive the app through Robolectric the way a user
 * would. The rule wraps each test between freshStart and the pair settle and restart. freshStart
 * clears shared state and installs fake sounds and a system chooser. settle and restart let
 * background work end and then drop the shared instances again. The navigation helpers chain
 * together: launch builds the lesson list, tapLesson returns the intent a row click fired, and
 * start or follow turn that intent into a running activity after checking its target.
 */
package es.elvelio.learncyrillic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.binding.LessonDetailsBinding;
import app.lesson.LessonManager;
import app.letters.LetterRepository;
import app.review.ReviewRepository;
import app.ui.AppSettings;
import appdata.AppRepository;

import com.android.billingclient.api.BillingClient;

import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The tests' way into the app, as a user goes from the launcher. As a rule, each test runs in a
 * fresh English process start and its worker threads end with it.
 */
public final class TestApp implements TestRule {
    /** Sounds the MediaPlayer was given (every sound asset plays one second). */
    public static final List<Object> played = new ArrayList<>();

    @Override
    public Statement apply(Statement test, Description description) {
        // freshStart runs outside the try, so if it throws, the test body never runs. Once it
        // succeeds, the finally block settles and restarts even when the test fails, so one test's
        // threads and open database cannot carry over into the next.
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                freshStart();
                try {
                    test.evaluate();
                } finally {
                    settle();
                    restart();
                }
            }
        };
    }

    /** A new process start in English: no database or shared instances yet; sounds play. */
    public static void freshStart() throws Exception {
        // Restarting first means every step below starts from empty shared state, whatever ran
        // before.
        restart();
        AppSettings.setInterfaceLanguage(RuntimeEnvironment.getApplication(), "en");
        played.clear();
        // Every MediaPlayer data source is recorded in played and reported as a 1000 ms clip with
        // no preparation delay. Tests count sounds with played.size(), and a playback ends within
        // one settle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // A device's system chooser, which the share buttons check for before they start it.
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    }

    /** Drops the database, the app's shared instances and the store's purchase, as the process ending does. */
    public static void restart() throws Exception {
        // The instance field is read by reflection so an open database can be closed before
        // clearInstance drops the reference. Clearing alone would leave that connection open.
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) ((AppDatabase) database.get(null)).close();
        AppDatabase.clearInstance();
        for (Class<?> type : new Class<?>[]{LessonManager.class, LetterRepository.class,
                ReviewRepository.class, AppRepository.class}) {
            // Each listed class must declare a static field named instance, or
            // NoSuchFieldException ends the restart. Setting it to null gives the state of a new
            // process.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BillingClient.givePurchaseForTest(null);
    }

    /**
     * Runs the main looper while the app's worker threads finish. A device calls computeScroll on
     * each drawn frame (the drawer slides in it); here nothing draws, so it is called for frames.
     */
    public static void settle(View... frames) throws InterruptedException {
        // Twenty rounds each move the main looper's clock by 100 ms, so one settle covers 2000 ms
        // of looper time, more than a one-second sound. The 10 ms sleeps give worker threads
        // roughly 200 ms of real time to post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View frame : frames) frame.computeScroll();
            Thread.sleep(10);
        }
    }

    /** Starts the app from its launcher activity. */
    public static LessonsActivity launch() throws InterruptedException {
        LessonsActivity list = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        settle();
        return list;
    }

    /** Taps the lesson's row in the list; gives the activity it started, or null. */
    public static Intent tapLesson(LessonsActivity list, int number) throws InterruptedException {
        RecyclerView rows = list.findViewById(R.id.recycler_lessons);
        // A RecyclerView has holders only for rows it has laid out. Without the scroll and settle,
        // findViewHolderForAdapterPosition returns null and the click throws.
        rows.scrollToPosition(number);
        settle();
        rows.findViewHolderForAdapterPosition(number).itemView.performClick();
        settle();
        // getNextStartedActivity removes the intent it returns, so a later call cannot see the
        // same start again.
        return shadowOf(list).getNextStartedActivity();
    }

    /** Starts the app and taps the lesson's row; gives the lesson pager it opens. */
    public static ActivityController<LessonPagerActivity> openLesson(int number) throws InterruptedException {
        return start(LessonPagerActivity.class, tapLesson(launch(), number));
    }

    /** Builds the activity that from started last (after a click), as the system would. */
    public static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        // Settling first lets a start that was posted to the looper or a worker record its intent
        // before it is read.
        settle();
        return start(type, shadowOf(from).getNextStartedActivity()).get();
    }

    /** Builds the activity of type that was started with the intent. */
    public static <A extends Activity> ActivityController<A> start(Class<A> type, Intent started)
            throws InterruptedException {
        // Fails with the class name when nothing started, and fails again when the intent targets
        // another class.
        assertNotNull(type.getSimpleName() + " started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<A> next = Robolectric.buildActivity(type, started).setup();
        settle();
        return next;
    }

    /** The lesson pager's pages. */
    public static ViewPager2 pages(LessonPagerActivity pager) {
        // Assumes the pager is the first child of the content frame; any other root layout makes
        // the cast throw.
        return (ViewPager2) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The binding of the lesson page on screen. */
    public static LessonDetailsBinding page(LessonPagerActivity pager) {
        // The fragment is found by the tag "f" plus the current page index, so only the page on
        // screen matches.
        return DataBindingUtil.getBinding(pager.getSupportFragmentManager()
                .findFragmentByTag("f" + pages(pager).getCurrentItem()).getView());
    }

    /** The binding of a single-fragment screen (exercises, flashcards, glossaries). */
    public static <B extends ViewDataBinding> B screen(FragmentActivity activity) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView());
    }

    /** Texts shown under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // GONE and INVISIBLE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of the type under root whose text (or else content description) is text. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A TextView is matched only on its text, even if it has a content description.
        CharSequence shown = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
        // The root is tested before its children, so the first match in depth-first order wins;
        // null means no match.
        if (type.isInstance(root) && text.equals(String.valueOf(shown))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Live threads of the thread pools the app makes (the pools' default thread names). */
    public static long poolThreads() {
        // Counts every live thread in the JVM whose name has the pool- prefix from the Executors
        // default factory, whoever made it. Tests therefore compare counts before and after an
        // action instead of expecting zero.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    /** Exceptions the app reported to the crash service. */
    public static List<Throwable> crashReports() {
        List<Throwable> out = new ArrayList<>();
        // An entry logged under this tag without a throwable adds null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) out.add(item.throwable);
        return out;
    }
}

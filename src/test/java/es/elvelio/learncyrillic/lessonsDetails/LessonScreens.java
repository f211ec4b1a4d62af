package es.elvelio.learncyrillic.lessonsDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The lesson-screen tests' way into the app: from the launcher's lesson list, as a user goes. */
final class LessonScreens {
    /** Sounds the MediaPlayer was given (every sound asset plays one second). */
    static final List<Object> played = new ArrayList<>();

    private LessonScreens() {
    }

    /** A new process start in English: no database or shared instances yet; sounds play. */
    static void freshStart() throws Exception {
        restart();
        AppSettings.setInterfaceLanguage(RuntimeEnvironment.getApplication(), "en");
        played.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /** Drops the database and the app's shared instances, as the process ending does. */
    static void restart() throws Exception {
        Field database = AppDatabase.class.getDeclaredField("instance");
        database.setAccessible(true);
        if (database.get(null) != null) ((AppDatabase) database.get(null)).close();
        AppDatabase.clearInstance();
        for (Class<?> type : new Class<?>[]{LessonManager.class, LetterRepository.class,
                ReviewRepository.class, AppRepository.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper while the app's worker threads finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Starts the app and taps the lesson's row; gives the lesson pager it opens. */
    static ActivityController<LessonPagerActivity> openLesson(int number) throws InterruptedException {
        LessonsActivity list = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        settle();
        RecyclerView rows = list.findViewById(R.id.recycler_lessons);
        rows.scrollToPosition(number);
        settle();
        rows.findViewHolderForAdapterPosition(number).itemView.performClick();
        return start(list, LessonPagerActivity.class);
    }

    /** Builds the activity that from started last (after a click), as the system would. */
    static <A extends Activity> A follow(Activity from, Class<A> type) throws InterruptedException {
        return start(from, type).get();
    }

    private static <A extends Activity> ActivityController<A> start(Activity from, Class<A> type)
            throws InterruptedException {
        settle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<A> next = Robolectric.buildActivity(type, started).setup();
        settle();
        return next;
    }

    /** The pager's page on screen. */
    static int position(LessonPagerActivity pager) {
        ViewGroup content = pager.findViewById(android.R.id.content);
        return ((ViewPager2) content.getChildAt(0)).getCurrentItem();
    }

    /** The binding of the lesson page on screen. */
    static LessonDetailsBinding page(LessonPagerActivity pager) {
        return DataBindingUtil.getBinding(pager.getSupportFragmentManager()
                .findFragmentByTag("f" + position(pager)).getView());
    }

    /** The binding of a single-fragment screen (exercises, flashcards, glossaries). */
    static <B extends ViewDataBinding> B screen(FragmentActivity activity) {
        return DataBindingUtil.getBinding(activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView());
    }

    /** Texts shown under view, in screen order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under root showing text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Exceptions the app reported to the crash service. */
    static List<Throwable> crashReports() {
        List<Throwable> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseCrashlytics")) out.add(item.throwable);
        return out;
    }
}

package es.elvelio.learncyrillic.lessonsDetails;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppSettings;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensExploreTest {
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() != View.NO_ID ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void explore() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setInterfaceLanguage(app, "en");
        LessonsActivity a = Robolectric.buildActivity(LessonsActivity.class).setup().get();
        settle();
        RecyclerView list = a.findViewById(es.elvelio.learncyrillic.R.id.recycler_lessons);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        Intent i = shadowOf(a).getNextStartedActivity();
        System.out.println("INTENT " + i);
        LessonPagerActivity p = Robolectric.buildActivity(LessonPagerActivity.class, i).setup().get();
        settle();
        dump(p.getWindow().getDecorView(), "");
    }
}

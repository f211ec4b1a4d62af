/*
 * Starts from a fresh install under the French locale and launches the launcher activity. It
 * checks that no pool thread outlives the start, that the language dialog is showing, and that
 * each of the 27 lesson rows has its name and the right lock icon. Finally the list fragment is
 * detached and attached again, and its new view must still list every lesson.
 */
package es.elvelio.learncyrillic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LessonItemBinding;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 1: the first start fills the database, shows the lesson list, locked after lesson 2, and asks the language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr")
public class StartTest {

    @Test
    public void freshInstallShowsLessonsFromDatabaseLockedAfterTwo() throws Exception {
        TestApp.restart();
        // Counted before the launch and compared afterwards, so a thread left running by the start
        // would change the figure.
        long pools = TestApp.poolThreads();
        LessonsActivity activity = TestApp.launch();
        assertEquals("the start's background thread ends", pools, TestApp.poolThreads());
        // No language stored and a system language the app has not: the language dialog asks.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PopUp"));

        RecyclerView list = activity.findViewById(R.id.recycler_lessons);
        assertEquals(27, list.getAdapter().getItemCount());
        // Tall enough for every row to be laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        // Row i shows lesson_name formatted with i and a non-empty name. Lessons 0 to 2 have no
        // lock icon, and every later lesson has it.
        for (int i = 0; i < 27; i++) {
            LessonItemBinding row = DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(activity.getString(R.string.lesson_name, String.valueOf(i)), row.timerText.getText().toString());
            assertTrue("lesson " + i + " has a name", row.numberText.getText().length() > 0);
            int icon = shadowOf(row.iconImage.getDrawable()).getCreatedFromResId();
            assertEquals("lesson " + i + " locked", i > 2, icon == R.drawable.ic_lock_lesson);
        }

        // Detached and attached again, the list fragment's new view lists the lessons too.
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.fragment_container);
        // commitNow applies the detach and then the attach at once, destroying the fragment's view
        // and building a new one before the settle.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        TestApp.settle();
        // Looked up again because the earlier RecyclerView went away with the destroyed view.
        list = activity.findViewById(R.id.recycler_lessons);
        assertEquals(27, list.getAdapter().getItemCount());
    }
}

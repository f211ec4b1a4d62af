/*
 * Pages through lesson detail screens with a ViewPager2. The launch intent names a lesson, and
 * each page is a LessonDetailsFragment for the lesson at that index of getAllLessons. The pager
 * opens on the requested lesson's page and is the LessonHost that the detail fragments cast back
 * to.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.binding.LessonPagerBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;

import es.elvelio.learncyrillic.databases.AppDatabase;

import java.util.List;

import app.ui.AppSettings;
import app.ui.LessonHost;
import app.ui.LocalizedActivity;

public class LessonPagerActivity extends LocalizedActivity implements LessonHost {
    private static final String EXTRA_LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity" + ".lesson_id";

    public static Intent newIntent(Context packageContext, String lessonId) {
        Intent intent = new Intent(packageContext, LessonPagerActivity.class);
        intent.putExtra(EXTRA_LESSON_ID, lessonId);
        return intent;
    }
    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);

        LessonPagerBinding binding = LessonPagerBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        binding.setActivity(this);

        setContentView(view);

        String lessonId = (String) getIntent().getSerializableExtra(EXTRA_LESSON_ID);
        // The lesson number is used as the pager index, which assumes getAllLessons lists lessons
        // in number order starting at "0". For example, lesson "2" opens the third page.
        int lessonPosition = Integer.parseInt(
                LessonManager.getInstance(this).getLesson(lessonId).getLessonNumber());
        List<Lesson> lessons = LessonManager.getInstance(this).getAllLessons();
        int size;
        // Without full access the pager holds the three open lessons, positions 0 to 2.
        if (AppSettings.isPurchaseAcknowledged(this)) {
            size = lessons.size();
        } else {
            size = 3;
        }
        // Pages are built on demand from the captured list and size. Each fragment gets only the
        // id and loads the lesson itself.
        binding.pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return size;
            }

            @Override
            public Fragment createFragment(int position) {
                return LessonDetailsFragment.newInstance(lessons.get(position).getId());
            }
        });
        // Passing false jumps without a scroll animation. ViewPager2 clamps an index past the last
        // page, so without a purchase a later lesson opens on page 2.
        binding.pager.setCurrentItem(lessonPosition, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppDatabase.clearInstance();
    }
}

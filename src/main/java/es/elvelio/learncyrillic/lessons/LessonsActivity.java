/*
 * Opens the lesson list screen. newIntent builds the launch intent, and the single-fragment base
 * class shows a new LessonListFragment as its first fragment.
 */
package es.elvelio.learncyrillic.lessons;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.lessons.LessonListFragment;

import app.ui.SingleFragmentActivity;

public class LessonsActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext) {
        return new Intent(packageContext, LessonsActivity.class);
    }

    @Override
    protected Fragment createStartFragment() {
        return new LessonListFragment();
    }

}

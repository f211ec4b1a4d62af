package es.elvelio.learncyrillic.lessonsDetails.exercises;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

public class ExercisesActivity extends SingleFragmentActivity {
    /**
     * The id is put under the fragment's argument key, and createStartFragment reads it back with
     * the same key.
     */
    public static Intent newIntent(Context packageContext, String lessonId) {
        Intent intent = new Intent(packageContext, ExercisesActivity.class);
        intent.putExtra(ExercisesFragment.ARG_LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected Fragment createStartFragment() {
        String lessonId = (String) getIntent()
                .getSerializableExtra(ExercisesFragment.ARG_LESSON_ID);
        return ExercisesFragment.newInstance(lessonId);
    }
}

package es.elvelio.learncyrillic.lessonsDetails.glossaryLetters;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

/**
 * Muestra el glosario completo de letras y transliteraciones.
 */

public class GlossaryLettersActivity extends SingleFragmentActivity {

    /**
     * Builds the launch intent. The lesson id is stored under the fragment's key, which
     * createStartFragment reads back with the same constant.
     */
    public static Intent newIntent(Context packageContext, String lessonId) {
        Intent intent = new Intent(packageContext, GlossaryLettersActivity.class);
        intent.putExtra(GlossaryLettersFragment.LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected Fragment createStartFragment() {
        // A missing extra yields null, which newInstance passes on unchanged.
        return GlossaryLettersFragment.newInstance((String) getIntent().getSerializableExtra(GlossaryLettersFragment.LESSON_ID));
    }
}

package es.elvelio.learncyrillic.lessonsDetails.flashcards;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

/**
 * Activity de flashcards con espaciado.
 */
public class FlashcardActivity extends SingleFragmentActivity {

    /**
     * Builds the launch intent. The lesson id travels under the fragment's own key, so
     * createStartFragment can read it back with the same constant.
     */
    public static Intent newIntent(Context packageContext, String lessonId) {
        Intent intent = new Intent(packageContext, FlashcardActivity.class);
        intent.putExtra(FlashcardFragment.LESSON_ID, lessonId);
        return intent;
    }

    @Override
    protected Fragment createStartFragment() {
        // A missing extra yields null, which newInstance stores in the arguments unchanged.
        return FlashcardFragment.newInstance((String) getIntent().getSerializableExtra(FlashcardFragment.LESSON_ID));
    }

}

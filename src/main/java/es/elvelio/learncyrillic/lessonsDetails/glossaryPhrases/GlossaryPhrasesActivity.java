package es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.ui.SingleFragmentActivity;

public class GlossaryPhrasesActivity extends SingleFragmentActivity {

    /**
     * Stores the lesson id under the key that createStartFragment reads back. The two key strings
     * must stay identical, or the fragment receives null.
     */
    public static Intent newIntent(Context packageContext, String lessonId) {
        Intent intent = new Intent(packageContext, GlossaryPhrasesActivity.class);
        intent.putExtra("es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id", lessonId);

        return intent;
    }

    @Override
    protected Fragment createStartFragment() {
        return GlossaryPhrasesFragment.newInstance((String) getIntent().getSerializableExtra("es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id"));
    }

}

/*
 * Opens the letters and phrases glossaries from a lesson page's glossary button. Tests check their
 * rows, sounds and picture dialog, and the glossary progress saved while scrolling. openGlossary
 * leaves the list binding in a field that row() reads, and stored(lesson) rereads a lesson by list
 * position. Rows exist only after they are laid out, so tests scroll and settle before reading
 * one.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import static es.elvelio.learncyrillic.TestApp.crashReports;
import static es.elvelio.learncyrillic.TestApp.follow;
import static es.elvelio.learncyrillic.TestApp.openLesson;
import static es.elvelio.learncyrillic.TestApp.page;
import static es.elvelio.learncyrillic.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.binding.AbstractGlossaryLetterItemBinding;
import app.binding.AbstractGlossaryListBinding;
import app.binding.AbstractGlossaryPhraseItemBinding;
import app.binding.ItemViewBinding;
import app.items.ItemViewModel;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.phrase.Phrase;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.TestApp;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersActivity;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 7 and 8: the letters and phrases glossaries, opened from a lesson page's glossary button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LessonScreensGlossaryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LessonPagerActivity pager;
    private AbstractGlossaryListBinding list;

    @Rule
    public final TestApp fresh = new TestApp();

    private <A extends FragmentActivity> A openGlossary(int lesson, Class<A> type) throws Exception {
        pager = openLesson(lesson).get();
        // follow fails unless the activity that starts is of the given type.
        page(pager).levelLayout.performClick();
        A glossary = follow(pager, type);
        list = TestApp.screen(glossary);
        return glossary;
    }

    private <B extends ViewDataBinding> B row(int position) {
        // Works only for a row that is laid out; a position off screen has no holder, and the call
        // throws.
        return DataBindingUtil.getBinding(list.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    private Lesson stored(int lesson) {
        // Indexed by list position, the same index openLesson taps.
        return LessonManager.getInstance(app).getAllLessons().get(lesson);
    }

    @Test
    public void lettersGlossaryPlaysALetterAndOpensItsPicture() throws Exception {
        GlossaryLettersActivity glossary = openGlossary(1, GlossaryLettersActivity.class);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        AbstractGlossaryLetterItemBinding first = row(0);
        assertEquals("А а", first.detailOne.getText().toString());

        first.iconView.performClick();
        settle();
        assertEquals(1, TestApp.played.size());
        assertTrue(crashReports().isEmpty());

        // The picture dialog opens as a child fragment of the screen's fragment, under the tag
        // DialogLetterImage.
        first.pronounceIcon.performClick();
        settle();
        ItemViewModel picture = (ItemViewModel) glossary.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager()
                .findFragmentByTag("DialogLetterImage");
        assertEquals("А а", picture.letter.getRussianLetter());
        ItemViewBinding shown = DataBindingUtil.getBinding(picture.getView());
        assertNotNull(shown.iconImage.getDrawable());
        assertTrue(shown.titleText.getText().toString().contains(picture.letter.getShortNoteEn()));
    }

    @Test
    public void scrollingRaisesGlossaryProgressAndNeverLowersIt() throws Exception {
        openGlossary(0, GlossaryLettersActivity.class);
        int opened = stored(0).getGlossaryProgress();
        // On opening, only the first rows have been seen, so progress is above zero but short of
        // the full 10000.
        assertTrue(opened > 0 && opened < 10000);

        list.recyclerView.scrollToPosition(32);
        settle();
        // Reaching position 32 brings both the saved progress and the bar to 10000.
        assertEquals(10000, stored(0).getGlossaryProgress());
        assertEquals(10000, list.progressBar.getProgress());

        list.recyclerView.scrollToPosition(0);
        settle();
        // Scrolling back keeps the highest progress reached.
        assertEquals(10000, stored(0).getGlossaryProgress());
    }

    @Test
    public void phrasesGlossaryListsPhrasesInDueOrderWithTheirDates() throws Exception {
        AppSettings.setPurchaseAcknowledged(app, true);
        pager = openLesson(26).get();
        // The first phrase rated "good" in the flashcards: due tomorrow.
        Lesson lesson = stored(26);
        List<Phrase> phrases = lesson.parseFlashcards("");
        phrases.get(0).setReviewTime(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        lesson.setFlashcardsList(phrases);
        LessonManager.getInstance(app).saveLesson(lesson);
        // The pager is finished after the save and openGlossary launches again, so the glossary
        // reads the changed deck.
        pager.finish();
        openGlossary(26, GlossaryPhrasesActivity.class);

        int count = phrases.size();
        assertEquals(count, list.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < count; i++) {
            // Each row is scrolled into view before it is read; seeing all of them is what lifts
            // the progress to 10000.
            list.recyclerView.scrollToPosition(i);
            settle();
            AbstractGlossaryPhraseItemBinding item = row(i);
            // Phrase 0, now due tomorrow, sorts last while the others keep their order. So row i
            // shows phrase i + 1, and with six phrases row 5 shows phrase 0. Only that last row
            // lacks the today label.
            Phrase phrase = phrases.get((i + 1) % count);
            assertEquals(phrase.getText(), item.wordTwo.getText().toString());
            assertEquals(phrase.getInterlocutorEn(), item.translation.getText().toString());
            assertEquals(i < count - 1, app.getString(R.string.today).equals(item.wordOne.getText().toString()));
        }
        assertEquals("every phrase seen", 10000, stored(26).getGlossaryProgress());

        // Still laid out after the loop's final scroll.
        AbstractGlossaryPhraseItemBinding last = row(count - 1);
        last.pronounceIcon.performClick();
        settle();
        assertEquals(1, TestApp.played.size());
        assertTrue(crashReports().isEmpty());
    }
}

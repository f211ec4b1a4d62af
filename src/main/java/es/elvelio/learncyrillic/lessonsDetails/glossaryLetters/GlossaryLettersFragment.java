package es.elvelio.learncyrillic.lessonsDetails.glossaryLetters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.f_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractGlossaryLetterItemBinding;
import app.binding.AbstractGlossaryListBinding;
import app.item.ItemViewModel;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.letters.Letter;
import app.ui.LessonBindings;
import app.ui.LessonHost;
import app.ui.SoundPlayer;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.util.List;

/**
 * Renderiza el glosario de letras y emite sus sonidos.
 */
public class GlossaryLettersFragment extends Fragment {

    static final String LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id";
    /**
     * host is static, so finishHost works without an instance. It holds whichever fragment
     * attached last and is shared by all instances.
     */
    private static LessonHost host;
    private Lesson lesson;
    private AbstractGlossaryListBinding binding;
    private LetterAdapter adapter;
    private LessonManager repository;

    /**
     * Cierra esta pantalla.
     */
    private void finishActivity() {
        ((GlossaryLettersActivity) host).finish();
    }

    /**
     * Cierra la activity asociada desde cualquier fragmento.
     */
    public static void finishHost() { ((GlossaryLettersActivity) host).finish();}

    static GlossaryLettersFragment newInstance(String lessonId) {
        Bundle args = new Bundle();
        args.putSerializable(LESSON_ID, lessonId);
        GlossaryLettersFragment fragment = new GlossaryLettersFragment();
        fragment.z1(args);
        return fragment;
    }

    private int getFirstVisiblePosition() {
        LinearLayoutManager lm = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (lm != null)
            return lm.Z1();
        // Falls back to 1 when no layout manager is set.
        return 1;
    }

    private void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager((GlossaryLettersActivity) host));

        binding.recyclerView.l(new RecyclerView.u_2() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                updateScrollPosition();
            }
        });

        refreshAdapter();

    }

    private void updateScrollPosition() {

        int itemsViewed;
        int letterStep;
        int progressToSet;
        int glossaryProgress = lesson.getGlossaryProgress();
        List<Letter> letters = lesson.parseLetters("");
        int letterQuantity = letters.size();

        int firstVisiblePosition = getFirstVisiblePosition();

        // Progress uses a scale of 10000. With 33 letters the step is 303, and the first item
        // gives 303. Full progress is set only when 10000 minus the units equals 10000 % 33 = 1,
        // that is at 33 items viewed (9999 units), which becomes 10000 instead.
        itemsViewed = firstVisiblePosition + 1;
        letterStep = 10000 / letterQuantity;
        int progressUnit = itemsViewed * letterStep;

        int lastUnit = 10000 - progressUnit;
        int modLastUnit = 10000 % letterQuantity;

        progressToSet = lastUnit == modLastUnit ? 10000 : progressUnit;

        // Stored progress only grows. Scrolling back never lowers it, and the lesson is saved only
        // on an increase.
        if (progressToSet > glossaryProgress) {
            lesson.setGlossaryProgress(progressToSet);
            repository.saveLesson(lesson);
            LessonBindings.animateProgressTo(binding.progressBar, progressToSet);
        }

    }

    private void refreshAdapter() {

        List<Letter> letterEntries = lesson.parseLetters("");

        // The adapter is created once; later calls replace the items on the existing adapter.
        if (adapter == null) {
            // The lesson number is passed as the mode; speakEntry plays the letter alone only for
            // "0".
            adapter = new LetterAdapter(letterEntries, lesson.getLessonNumber(), this);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(letterEntries);
            adapter.k();
        }
    }

    private static class LetterAdapter extends RecyclerView.h_2<LetterViewHolder> {

        private List<Letter> items;
        private final GlossaryLettersFragment fragment;
        private final String mode;

        @Override
        public int f() {
            return items.size();
        }

        @Override
        public void m(final LetterViewHolder holder, int position) {
            final Letter item = items.get(position);
            holder.bind(item, mode);
            holder.getBinding().setLetter(item);
            holder.getBinding().setViewHolder(holder);
            holder.getBinding().k();

        }

        @Override
        public LetterViewHolder o(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.glossary_item_letras, parent, false);
            return new LetterViewHolder(view, fragment);
        }

        void setItems(List<Letter> items) {
            this.items = items;
        }

        private LetterAdapter(List<Letter> items, String mode, GlossaryLettersFragment fragment) {
            setItems(items);
            this.mode = mode;
            this.fragment = fragment;
        }

    }

    public static class LetterViewHolder extends RecyclerView.e0_2 {

        private final AbstractGlossaryLetterItemBinding binding;
        private final GlossaryLettersFragment fragment;
        private Letter entry;
        private String mode;

        LetterViewHolder(View view, GlossaryLettersFragment fragment) {
            super(view);
            binding = (AbstractGlossaryLetterItemBinding) f_2.a(view);
            this.fragment = fragment;
        }

        /**
         * bind must run before speakEntry or showImageDialog, which read entry and mode.
         */
        void bind(Letter item, String mode) {
            this.entry = item;
            this.mode = mode;
        }

        public AbstractGlossaryLetterItemBinding getBinding() {
            return binding;
        }

        public void showImageDialog() {

            m_2 ft =
                    fragment.r();

            ItemViewModel.forLetter(entry).Z1(ft, "DialogLetterImage");
        }

        public void speakEntry() {
            String textToPlay;

            // Other modes join the letter and transcription with ", ". Only the exact font tag
            // string below is stripped.
            if (mode.equals("0")) {
                textToPlay = entry.getLetterText();

            } else {
                // Se quita el color del segundo texto antes de reproducirlo
                textToPlay = (entry.getLetterText() + ", " + entry.getTranscription()).replace("<font color='#6E8F30'>", "").replace("</font>", "");

            }

            // Nothing plays when s() returns null.
            if (fragment.s() != null) {
                SoundPlayer.playSound(textToPlay, fragment.s());
                SoundPlayer.checkVolume(fragment.s());
            }
        }

    }

    @Override
    public void n0(Context context) {
        super.n0(context);
        host = (LessonHost) context;
    }

    @Override
    public void q0(Bundle savedInstanceState) {
        super.q0(savedInstanceState);

        repository = LessonManager.getInstance((GlossaryLettersActivity) host);

        // A fragment with no arguments closes its activity.
        if (q() != null) {
            String lessonId = (String) q().getSerializable(LESSON_ID);
            if (lessonId != null) {
                lesson = repository.getLesson(lessonId);
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (AbstractGlossaryListBinding) f_2.h(inflater, R.layout.glossary_detail, container, false);
        binding.setFragment(this);
        binding.setLesson(lesson);

        setupList();

        return binding.n();
    }

    @Override
    public void v0() {
        super.v0();
        AppDatabase.clearInstance();
        repository = null; }

    @Override
    public void y0() {
        super.y0();
        // host is static, so clearing it here affects every instance.
        host = null;
    }

}

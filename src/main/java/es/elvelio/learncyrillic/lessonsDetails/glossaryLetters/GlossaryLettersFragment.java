/*
 * Lists a lesson's letters in a RecyclerView and turns how far the user has scrolled into glossary
 * progress. onCreate loads the lesson by the id in the arguments, onCreateView binds the layout,
 * and setupList attaches a LinearLayoutManager, a scroll listener and the adapter. Each scroll
 * recomputes progress from the last visible row and saves it only when it grows. Each row's holder
 * keeps its letter and the lesson number as a mode, and either plays the letter's sound or opens
 * an image dialog. The host sits in a static field from onAttach to onDetach, so finishHost can
 * close the activity without an instance.
 */
package es.elvelio.learncyrillic.lessonsDetails.glossaryLetters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractGlossaryLetterItemBinding;
import app.binding.AbstractGlossaryListBinding;
import app.items.ItemViewModel;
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

    /**
     * Key shared by the launch intent, newInstance and onCreate for the lesson id.
     */
    static final String LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id";
    /**
     * Static, so one value is shared by all instances and by finishHost; onDetach sets it to null.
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
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With no layout manager it falls back to 1, which updateProgress counts as two rows viewed.
     */
    private int getLastVisiblePosition() {
        LinearLayoutManager lm = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        if (lm != null)
            return lm.findLastVisibleItemPosition();
        return 1;
    }

    private void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager((GlossaryLettersActivity) host));

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateProgress();
            }
        });

        refreshAdapter();

    }

    /**
     * Progress runs on a 0 to 10000 scale. For 33 letters the step is 303 and the remainder 1;
     * with the last row visible, 33 times 303 is 9999, leaving 1, which equals the remainder, so
     * progress rounds up to 10000. Otherwise it is rows viewed times the step, so 10 rows give
     * 3030.
     */
    private void updateProgress() {

        int itemsViewed;
        int letterStep;
        int progressToSet;
        int glossaryProgress = lesson.getGlossaryProgress();
        List<Letter> letters = lesson.parseLetters("");
        int letterQuantity = letters.size();

        int lastVisiblePosition = getLastVisiblePosition();

        itemsViewed = lastVisiblePosition + 1;
        letterStep = 10000 / letterQuantity;
        int progressUnit = itemsViewed * letterStep;

        int lastUnit = 10000 - progressUnit;
        int modLastUnit = 10000 % letterQuantity;

        progressToSet = lastUnit == modLastUnit ? 10000 : progressUnit;

        // Progress only grows: scrolling back up never lowers the saved value, and the save and
        // bar animation run only on a gain.
        if (progressToSet > glossaryProgress) {
            lesson.setGlossaryProgress(progressToSet);
            repository.saveLesson(lesson);
            LessonBindings.animateProgressTo(binding.progressBar, progressToSet);
        }

    }

    /**
     * The letters are reparsed on each call; an existing adapter takes the new list and redraws
     * every row.
     */
    private void refreshAdapter() {

        List<Letter> letterEntries = lesson.parseLetters("");

        if (adapter == null) {
            adapter = new LetterAdapter(letterEntries, lesson.getLessonNumber(), this);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(letterEntries);
            adapter.notifyDataSetChanged();
        }
    }

    private static class LetterAdapter extends RecyclerView.Adapter<LetterViewHolder> {

        private List<Letter> items;
        private final GlossaryLettersFragment fragment;
        /**
         * Holds the lesson number, which each holder receives as its mode.
         */
        private final String mode;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(final LetterViewHolder holder, int position) {
            // The holder gets its letter and mode first, so speakEntry and showImageDialog act on
            // the row now shown; the bindings are then set and executed at once.
            final Letter item = items.get(position);
            holder.bind(item, mode);
            holder.getBinding().setLetterData(item);
            holder.getBinding().setLetterItem(holder);
            holder.getBinding().executePendingBindings();

        }

        @Override
        public LetterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

    public static class LetterViewHolder extends RecyclerView.ViewHolder {

        private final AbstractGlossaryLetterItemBinding binding;
        private final GlossaryLettersFragment fragment;
        private Letter entry;
        private String mode;

        LetterViewHolder(View view, GlossaryLettersFragment fragment) {
            super(view);
            // The binding is taken from the already inflated row view.
            binding = DataBindingUtil.bind(view);
            this.fragment = fragment;
        }

        void bind(Letter item, String mode) {
            this.entry = item;
            this.mode = mode;
        }

        public AbstractGlossaryLetterItemBinding getBinding() {
            return binding;
        }

        /**
         * The dialog goes through the fragment's child manager, so it belongs to this fragment.
         */
        public void showImageDialog() {

            FragmentManager ft =
                    fragment.getChildFragmentManager();

            ItemViewModel.forLetter(entry).show(ft, "DialogLetterImage");
        }

        public void speakEntry() {
            String textToPlay;

            // Mode "0" plays only the letter; any other mode plays the letter and its phonetic
            // equivalent joined by a comma, with that one font tag stripped.
            if (mode.equals("0")) {
                textToPlay = entry.getRussianLetter();

            } else {
                // Se quita el color del segundo texto antes de reproducirlo
                textToPlay = (entry.getRussianLetter() + ", " + entry.getPhoneticEquivalent()).replace("<font color='#6E8F30'>", "").replace("</font>", "");

            }

            // Nothing plays when getContext() returns null.
            if (fragment.getContext() != null) {
                SoundPlayer.playSound(textToPlay, fragment.getContext());
                SoundPlayer.checkVolume(fragment.getContext());
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the context is not a LessonHost.
        host = (LessonHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The repository is taken through the static host, which onAttach has set by now.
        repository = LessonManager.getInstance((GlossaryLettersActivity) host);

        // Without arguments the activity is finished; arguments without an id leave lesson null.
        if (getArguments() != null) {
            String lessonId = (String) getArguments().getSerializable(LESSON_ID);
            if (lessonId != null) {
                lesson = repository.getLesson(lessonId);
            }
        } else {
            finishActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.glossary_detail, container, false);
        binding.setLetters(this);
        // The lesson is bound before setupList, whose adapter reads the lesson number.
        binding.setProgress(lesson);

        setupList();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared database instance when the fragment goes away.
        AppDatabase.clearInstance();
        repository = null; }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the static field drops the activity after detach, so finishHost works only
        // while a fragment is attached.
        host = null;
    }

}

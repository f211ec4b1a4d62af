/*
 * Shows one lesson's phrases in a list ordered by review time, turns scrolling into a saved
 * glossary progress value, and plays a phrase aloud on request. onAttach keeps the host in a
 * static field. onCreate then looks the lesson up through LessonManager with the id from the
 * arguments, and onCreateView binds the layout and builds the list; all of this must happen before
 * any scrolling. Each scroll calls updateProgress, which derives a value up to 10000 from the last
 * visible row and only ever raises and saves it. The adapter puts each Phrase and its holder into
 * the item binding, and the holder strips color tags before handing text to SoundPlayer.
 */
package es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.AbstractGlossaryListBinding;
import app.binding.AbstractGlossaryPhraseItemBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.ui.LessonBindings;
import app.ui.LessonHost;
import app.ui.SoundPlayer;

import app.phrase.Phrase;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.util.Comparator;
import java.util.List;

public class GlossaryPhrasesFragment extends Fragment {
    /**
     * Created in onCreateView; setupRecyclerView, lastVisiblePosition and updateProgress read it,
     * so they must run only after that.
     */
    private AbstractGlossaryListBinding binding;
    /**
     * Static, so every instance of this fragment shares it; set in onAttach, cleared in onDetach,
     * and cast to GlossaryPhrasesActivity wherever an activity is needed, so the host has to be
     * that activity.
     */
    private static LessonHost host;
    /**
     * Stays null when the arguments hold no lesson id.
     */
    private Lesson glossary;
    private LessonManager glossaryManager;
    /**
     * Built on the first loadPhrases call and reused afterwards.
     */
    private GlossaryPhrasesAdapter adapter;

    /**
     * The id goes under the same key that onCreate reads back; changing one key without the other
     * loses the lesson.
     */
    static GlossaryPhrasesFragment newInstance(String lessonId) {
        Bundle args = new Bundle();
        args.putSerializable("es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id",
            lessonId);

        GlossaryPhrasesFragment glossaryPhrasesFragment = new GlossaryPhrasesFragment();
        glossaryPhrasesFragment.setArguments(args);

        return glossaryPhrasesFragment;
    }

    /**
     * This method and finishWithoutLesson both close the host activity, so they only work while
     * the fragment is attached and host is set.
     */
    public void finishActivity() {
        ((GlossaryPhrasesActivity) host).finish();
    }

    private void finishWithoutLesson() {
        ((GlossaryPhrasesActivity) host).finish();
    }


    // Called when the fragment is first attached to its context.
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context does not implement LessonHost.
        host = (LessonHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes host as the Context, so onAttach must already have run.
        glossaryManager = LessonManager.getInstance((GlossaryPhrasesActivity) host);

        if (getArguments()!= null) {
            String lessonId = (String) getArguments().getSerializable("es.elvelio.learncyrillic.lessonsDetails.glossary.GlossaryActivity.lesson_id");

            if (lessonId !=null) {
                glossary = glossaryManager.getLesson(lessonId);
            }
        } else {
            // With no arguments there is no lesson to show, so the activity closes; a bundle with
            // a null id instead leaves glossary null.
            finishWithoutLesson();
        }
    }

    private int lastVisiblePosition() {
        LinearLayoutManager lm = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        // findLastVisibleItemPosition returns -1 when no row is visible, which updateProgress
        // turns into position 0 and a target of 0; with no layout manager the fallback is 1.
        return lm != null ? lm.findLastVisibleItemPosition() : 1;
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager((GlossaryPhrasesActivity) host));
        // Every scroll event, up or down, reruns updateProgress.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateProgress();
            }
        });
        loadPhrases();
    }

    private void updateProgress() {
        int currentProgress = glossary.getGlossaryProgress();
        // Counts by parsing the flashcards again on each call; an empty list makes total 0, and
        // the division below throws ArithmeticException.
        int total = glossary.parseFlashcards("").size();
        // +1: index 0 = first phrase viewed, index n-1 = all seen
        int position = lastVisiblePosition() + 1;
        // Example with 3 phrases: the step is 10000 / 3 = 3333, so positions 1, 2 and 3 give 3333,
        // 6666 and 9999; at 9999 the gap is 1, which equals 10000 % 3, so the value becomes 10000.
        int targetProgress = (10000 / total) * position;
        // On the last phrase the integer steps fall short of 10000 by 10000 % total; round up to the full value.
        if (10000 - targetProgress == 10000 % total) {
            targetProgress = 10000;
        }
        // Progress only rises: scrolling back gives a smaller target, which is ignored, and the
        // lesson is saved only when the value grows.
        if (targetProgress > currentProgress) {
            glossary.setGlossaryProgress(targetProgress);
            LessonBindings.animateProgressTo(binding.progressBar, targetProgress);
            glossaryManager.saveLesson(glossary);
        }
    }

    private void loadPhrases() {
        // Sorting by getReviewTime makes list positions, and the progress derived from them, follow
        // that order.
        List<Phrase> phrases = glossary.parseFlashcards("");
        phrases.sort(Comparator.comparingLong(Phrase::getReviewTime));
        // The first call creates and attaches the adapter; later calls swap in the new list and
        // redraw every row.
        if (adapter == null) {
            adapter = new GlossaryPhrasesAdapter(phrases, this);
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.setPhrases(phrases);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.glossary_detail, container, false);
        // Makes this fragment and the lesson loaded in onCreate available to the layout's binding
        // variables.
        binding.setPhrases(this);
        binding.setProgress(glossary);
        // Must come after the binding is set, since it reads binding.recyclerView.
        setupRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared AppDatabase instance and drops this fragment's manager reference.
        AppDatabase.clearInstance();
        glossaryManager = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaves no activity referenced by the static field once this fragment is detached.
        host = null;
    }

    /**
     * Holds the phrase list by reference; setPhrases replaces it without notifying, so the caller
     * has to notify, as loadPhrases does.
     */
    private static class GlossaryPhrasesAdapter extends RecyclerView.Adapter<GlossaryPhraseViewHolder> {

        private List<Phrase> phrases;
        private final GlossaryPhrasesFragment fragment;

        @Override
        public int getItemCount() {
            return phrases.size();
        }

        @Override
        public void onBindViewHolder(GlossaryPhraseViewHolder holder, int position) {
            Phrase p = phrases.get(position);
            holder.setPhrase(p);
            // The holder keeps the Phrase for speakPhrase, and the item binding receives both the
            // Phrase and the holder.
            holder.getBinding().setItem(p);
            holder.getBinding().setPhraseItem(holder);
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show its previous phrase.
            holder.getBinding().executePendingBindings();
        }

        @Override
        public GlossaryPhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater
                .inflate(R.layout.glossary_item_frases, parent, false);
            return new GlossaryPhraseViewHolder(view, fragment);
        }

        private GlossaryPhrasesAdapter(List<Phrase> phrases, GlossaryPhrasesFragment fragment) {
            setPhrases(phrases);
            this.fragment = fragment;
        }

        void setPhrases(List<Phrase> phrases) {
            this.phrases = phrases;
        }

    }

    public static class GlossaryPhraseViewHolder extends RecyclerView.ViewHolder {
        private Phrase phrase;
        private final AbstractGlossaryPhraseItemBinding binding;
        private final GlossaryPhrasesFragment fragment;

        GlossaryPhraseViewHolder(View itemView, GlossaryPhrasesFragment fragment)  {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            this.fragment = fragment;
        }

        void setPhrase(Phrase phrase) {
            this.phrase = phrase;
        }

        public AbstractGlossaryPhraseItemBinding getBinding() {
            return binding;
        }

        public void speakPhrase() {

            // Removes only these two exact opening tags, one for each hex letter case, plus every
            // closing font tag; for example "ab<font color='#6E8F30'>c</font>" becomes "abc". Any
            // other markup reaches SoundPlayer unchanged.
            String russianPhrase = phrase.getText()
                .replaceAll("<font color='#6E8F30'>", "")
                .replaceAll("<font color='#6e8f30'>", "")
                .replaceAll("</font>", "");

            // getContext is null once the fragment is detached, and in that case nothing plays.
            if (fragment.getContext() != null) {
                SoundPlayer.playSound(russianPhrase, fragment.getContext());
                SoundPlayer.checkVolume(fragment.getContext());
            }
        }
    }

}

/*
 * Shows one lesson's detail page inside LessonPagerActivity. The lesson id arrives in the fragment
 * arguments, and onCreate loads the lesson from LessonManager. onCreateView binds the lesson to
 * the layout, and onResume reloads it so the progress bars show what was saved in the meantime.
 * The click handlers open practice, the glossary, the lesson list or an outside link, and lesson
 * "26" goes to the phrase screens instead of the letter ones. On lesson "10" the page may also
 * start the Play in-app review flow, and its outcome is stored through AppSettings.
 */
package es.elvelio.learncyrillic.lessonsDetails;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.binding.LessonDetailsBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.ui.AppSettings;
import app.ui.LessonBindings;
import app.ui.LessonHost;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessons.LessonsActivity;
import es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesActivity;
import es.elvelio.learncyrillic.lessonsDetails.flashcards.FlashcardActivity;
import es.elvelio.learncyrillic.lessonsDetails.glossaryLetters.GlossaryLettersActivity;
import es.elvelio.learncyrillic.lessonsDetails.glossaryPhrases.GlossaryPhrasesActivity;

import java.util.Locale;

public class LessonDetailsFragment extends Fragment {
    /**
     * The key's text is the same as LessonPagerActivity's extra key, but here it is only read back
     * from this fragment's own arguments Bundle.
     */
    private static final String ARG_LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity" +
                    ".lesson_id";
    private Lesson lesson;
    private LessonDetailsBinding binding;
    private LessonManager repository;
    private LessonHost host;

    static LessonDetailsFragment newInstance(String lessonId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LESSON_ID, lessonId);
        LessonDetailsFragment fragment = new LessonDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This throws ClassCastException unless the activity implements LessonHost. Several
        // methods then cast it to LessonPagerActivity, so this fragment has to live in that
        // activity.
        host = (LessonHost) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here so the review callbacks, which can arrive after detaching, can tell that
        // there is no activity left to use.
        host = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = LessonManager.getInstance(getActivity());

        // Without arguments the hosting pager activity is closed. With arguments but no id, lesson
        // stays null.
        if (getArguments() != null) {
            String lessonId = (String) requireArguments().getSerializable(ARG_LESSON_ID);
            if (lessonId != null) {
                lesson = repository.getLesson(lessonId);
            }
        } else {
            ((LessonPagerActivity) host).finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.lesson_details_fragment,
                container, false);
        binding.setFragment(this);
        binding.setLesson(lesson);

        if (AppSettings.isPurchaseAcknowledged(getActivity())) {
            binding.upgradeLayout.setVisibility(View.GONE);
        } else {
            binding.upgradeLayout.setVisibility(View.VISIBLE);
        }

        // This reads the device default locale, so es_ES and es_MX both give "es" and show the
        // flag.
        if (Locale.getDefault().getLanguage().equals("es")) {
            binding.spanishFlag.setVisibility(View.VISIBLE);

        } else {
            binding.spanishFlag.setVisibility(View.GONE);

        }

            // Runs every time the view is created, so the review check repeats whenever the page
            // for lesson "10" is rebuilt. maybeShowReview does nothing for other lessons.
            maybeShowReview(lesson.getLessonNumber());

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lesson is fetched again by id, so progress that other screens saved while this page
        // was in the background shows up in the bars and counts below.
        String lessonId = lesson.getId();
        lesson = repository.getLesson(lessonId);
        LessonBindings.animateProgressTo(binding.glossaryProgressBar,
                lesson.getGlossaryProgress());
        LessonBindings.animateLessonProgress(binding.lessonProgressBar, lesson);
        LessonBindings.setLevelBackground(binding.levelLayout, lesson.getGlossaryProgress());
        LessonBindings.setLessonLevelBackground(binding.lessonLayout, lesson);

        LessonBindings.bindPendingCountText(binding.pendingCountText, lesson);
    }

    public void goToLessons(View view) {
        ((LessonPagerActivity) host).finish();
        startActivity(LessonsActivity.newIntent(view.getContext()));
    }

    public void openPractice(View view) {
        // The lesson number is compared as a string, so only exactly "26" opens flashcards. Every
        // other lesson opens the exercises.
        if (lesson.getLessonNumber().equals("26")) {
            startActivity(FlashcardActivity.newIntent(view.getContext(), lesson.getId()));
        } else {
            startActivity(ExercisesActivity.newIntent(view.getContext(), lesson.getId()));
        }
    }

    public void openGlossary(View view) {
        if (lesson.getLessonNumber().equals("26")) {
            startActivity(GlossaryPhrasesActivity.newIntent(view.getContext(), lesson.getId()));
        } else {
            startActivity(GlossaryLettersActivity.newIntent(view.getContext(), lesson.getId()));
        }
    }

    public void openGooglePlayRussianCards() {
        String urlString = getString(R.string.url_google_play_russian_cards);
        openUrl(urlString);
    }

    public void openYoutubeVideo() {
        String youtubeVideo = getString(R.string.youtube_video);
        openUrl(youtubeVideo);
    }

    private void openUrl(String urlString) {
        binding.upgradeLayout.setVisibility(View.GONE);
        // Ocultar el banner y recordar que se abrió el enlace externo
        AppSettings.setOtherAppChecked((LessonPagerActivity) host, true);
        // ACTION_VIEW with the parsed URI lets the system pick the app that handles that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppDatabase.clearInstance();
        repository = null;
    }

    // Pedir la valoración de la app al llegar a la lección 10, una sola vez
    private void maybeShowReview(String lessonNumber) {
        // Only lesson "10" goes further, and it stops at once when AppSettings.shouldAskReview
        // returns true. Otherwise a review request goes to the Play review API.
        if (lessonNumber.equals("10")) {
            if (AppSettings.shouldAskReview((LessonPagerActivity) host)) {
                return;
            }
            ReviewManager manager =
                    ReviewManagerFactory.create((LessonPagerActivity) host);
            // The request runs asynchronously and reports back through this listener. When it
            // fails, it is only recorded to Crashlytics and nothing is shown.
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    // Leaving the lesson before the answer detaches this fragment; then a later
                    // visit asks again.
                    if (host != null) {
                        manager.launchReviewFlow((LessonPagerActivity) host, reviewInfo)
                                .addOnCompleteListener(flowTask -> onReviewFlowFinished(flowTask));
                    }
                } else {
                    FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(
                            "Error al mostrar el cuadro de valoración"));
                }
            });
        }
    }

    /**
     * Called when the launched flow completes, whatever its outcome, since the task is not
     * inspected. setAskReview then records this through AppSettings for later visits.
     */
    private void onReviewFlowFinished(Task<Void> task) {
        if (host != null) {
            AppSettings.setAskReview((LessonPagerActivity) host);
        }
    }
}

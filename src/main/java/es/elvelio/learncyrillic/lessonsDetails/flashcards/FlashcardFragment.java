/*
 * Runs a spaced-repetition flashcard session for one lesson. onCreate loads the lesson and its
 * parsed cards through the LessonManager, onCreateView binds the layout and picks the studying or
 * finished state, and showCurrentCard picks the first card whose review time has passed.
 * showAnswer reveals the answer and hint, plays the card's audio and slides in the rating panels.
 * rate reschedules the card through scheduleReview, then refreshCards slides the panels out,
 * stores the card through the repository and shows the next due card. When no card is due, the
 * lesson is marked complete and the finished state is shown, while the host is held from onAttach
 * to onDetach and cast to FlashcardActivity wherever a context is needed.
 */
package es.elvelio.learncyrillic.lessonsDetails.flashcards;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.binding.FlashcardBindingBase;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.phrase.Phrase;
import app.ui.AppSettings;
import app.ui.LessonBindings;
import app.ui.LessonHost;
import app.ui.SoundPlayer;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment de tarjetas con repetición espaciada.
 */
public class FlashcardFragment extends Fragment  {

    /**
     * Key for the lesson id in both the launch intent and the fragment arguments, so the id passes
     * unchanged from the activity into newInstance and onCreate.
     */
    static final String LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.exercises.FlashcardFragment.flashcard_id";
    private Lesson lesson;
    /**
     * Cards as parsed by parseFlashcards; refreshCards replaces this list with the one returned by
     * replaceFlashcard, and showCurrentCard reparses only when it is null.
     */
    private List<Phrase> cards;
    /**
     * Null until showCurrentCard finds a due card; showAnswer and scheduleReview read it and
     * assume it is set.
     */
    private Phrase currentCard;
    private FlashcardBindingBase binding;
    /**
     * Whether the rating panels have slid in for the current card; showAnswer sets it so a second
     * reveal does not slide them again, and refreshCards clears it.
     */
    private boolean introShown;
    /**
     * Set in onAttach and cleared in onDetach; every cast to FlashcardActivity relies on the host
     * being that activity.
     */
    private LessonHost host;
    private LessonManager repository;

    /**
     * Cierra la pantalla sin reiniciar el progreso.
     */
    public void closeScreen() {
        ((FlashcardActivity) host).finish();
    }

    /**
     * Muestra la respuesta y reproduce el audio cuando procede.
     */
    public void showAnswer() {
        // Only the language code "es" selects getAnswer; every other code gets getInterlocutorEn.
        final String answerText = AppSettings.getInterfaceLanguage((FlashcardActivity) host).equals("es") ? currentCard.getAnswer() : currentCard.getInterlocutorEn();
        // The answer is rendered as HTML in legacy mode, so markup inside the text becomes
        // styling.
        binding.difficultLabel.setText(Html.fromHtml(answerText, Html.FROM_HTML_MODE_LEGACY));

        binding.prizeText.setText(Html.fromHtml(currentCard.getHint(), Html.FROM_HTML_MODE_LEGACY));

        // The audio name is read back from counterText, which showCurrentCard filled with the card
        // text, so the sound follows what is displayed.
        String audioFileName = binding.counterText.getText().toString();

        animateView(true, binding.difficultLabel);
        animateView(true, binding.prizeText);
        // With an empty counter text no sound plays; the fade-ins above run either way.
        if (!audioFileName.equals("")) {
            animateView(true, binding.difficultLabel);
            animateView(true, binding.prizeText);

            SoundPlayer.playSound(audioFileName, (FlashcardActivity) host);
            SoundPlayer.checkVolume((FlashcardActivity) host);
        }
        // The panels slide in only on the first reveal of a card; later reveals only fade and
        // replay audio.
        if (!introShown) {
            slidePanels(true);
            introShown = true;
        }
    }

    /**
     * Reinicia la lección y cierra la pantalla.
     */
    public void finishAndClose() {
        // updateExecCount reads the lesson's flashcard progress, so it runs ahead of the
        // repository resets.
        resetProgress();
        ((FlashcardActivity) host).finish();
    }

    /**
     * Aplica la nota elegida y recarga la siguiente tarjeta.
     */
    public void rate(int level, boolean isAnimate) {
        // The new review time and interval must be on currentCard before refreshCards hands it to
        // replaceFlashcard.
        scheduleReview(level);
        // isAnimate also decides whether this rating adds to the exec count and animates the
        // progress bar.
        refreshCards(isAnimate);
    }

    /**
     * Comparte texto informativo de la lección.
     */
    public void shareApp() {
        String playUrl = getString(R.string.url_google_play_browser);

        // The share message counts all flashcards of the lesson, parsed afresh rather than taken
        // from cards.
        List<Phrase> flashcardList = lesson.parseFlashcards("");
        String message = getResources().getString(R.string.share_text_flashcards, flashcardList.size(), playUrl);
        shareText(message);
    }

    /**
     * Cambia entre el estado de estudio y el estado vacío.
     */
    public void showState(int state) {

        // Any state other than 1 or 2 leaves the views untouched.
        switch (state) {
            case 1: //Estudiando
                binding.prizeLayout.setVisibility(View.VISIBLE);
                binding.topBlock.setVisibility(View.VISIBLE);
                binding.againButtonLayout.setVisibility(View.GONE);
                binding.easyLabel.setVisibility(View.GONE);
                // Only the studying state looks up a card; showCurrentCard itself switches to
                // state 2 when none is due.
                showCurrentCard();
                break;
            case 2: //Estudios finalizados
                binding.prizeLayout.setVisibility(View.GONE);
                binding.topBlock.setVisibility(View.GONE);
                binding.againButtonLayout.setVisibility(View.VISIBLE);
                binding.easyLabel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The id is stored as a Serializable, matching the getSerializable read in onCreate.
     */
    static FlashcardFragment newInstance(String lessonId) {
        Bundle args = new Bundle();
        args.putSerializable(LESSON_ID, lessonId);
        FlashcardFragment fragment = new FlashcardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void updateExecCount(boolean reset) {
        if (reset) {
            // On reset the count drops by the progress units earned; a progress of 260 with a unit
            // of 50 gives 5 by integer division, so the delta is -5.
            int delta = (lesson.getFlashcardsProgress() / lesson.getFlashcardsProgressUnit()) * -1;

            AppSettings.addToExecCount((FlashcardActivity) host, delta);
        } else {
            // Each animated rating adds one.
            AppSettings.addToExecCount((FlashcardActivity) host, 1);
        }
    }

    private void resetProgress() {
        updateExecCount(true);
        repository.resetLesson(lesson);
        repository.resetFlashcardsInBackground(lesson);
    }

    private void animateView(boolean appearing, View viewToAnimate) {
        // The fade is posted to a new Handler, so it runs on a later pass of the calling thread's
        // looper instead of at once.
        new Handler().post(() -> fadeView(appearing, viewToAnimate));
    }

    private Point getScreenSize() {
        Point size = new Point();
        // With no activity from getActivity(), the size stays 0 by 0, so slidePanels moves every
        // panel to x 0.
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }

    private void showCurrentCard() {

        animateView(false, binding.difficultLabel);
        animateView(false, binding.prizeText);

        // Reparse only when no list exists yet; otherwise the list kept by refreshCards is reused.
        if (cards == null) {
            cards = lesson.parseFlashcards("");
        }

        currentCard = null;

        // The first card in list order whose review time has come is chosen, not the most overdue;
        // any review time at or before now makes a card due.
        for (Phrase card : cards) {
            long nextReviewTime = card.getReviewTime();
            if (System.currentTimeMillis() >= nextReviewTime) {
                currentCard = card;
                break;
            }
        }

        // No due card means the session is over for now, so the lesson is marked complete and the
        // finished state is shown.
        if (currentCard == null) {
            repository.completeLesson(lesson);
            showState(2);
            return;
        }

        String playedAudio = binding.counterText.getText().toString();
        String nextAudio = currentCard.getText();

        // The good label shows the card's interval before any rating changes it.
        LessonBindings.bindEasyInterval(binding.goodLabel, currentCard.getInterval());


        // The counter is rewritten only when the card text differs from what is shown, so showing
        // the same card again keeps the existing text.
        if (cards.size() > 0 && !nextAudio.equals(playedAudio)) {
            binding.counterText.setText(Html.fromHtml(nextAudio, Html.FROM_HTML_MODE_LEGACY));
        }
    }

    private void slideView(float startX, float endX, View target) {

        // Each slide animates the view's x property over one second with easing at both ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "x", startX, endX).setDuration(1000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void shareText(String text) {

        Intent intent = Intent.
                createChooser(new ShareCompat.IntentBuilder((FlashcardActivity) host)
                                .setText(text)
                                .setSubject(getString(R.string.app_name))
                                .setType("text/plain")
                                .getIntent(),
                        getString(R.string.share));

        // The chooser starts only if some activity resolves it; otherwise sharing does nothing.
        if (intent.resolveActivity(((FlashcardActivity) host).getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void refreshCards(boolean animateProgressBar) {
        // Clearing introShown lets the next card's reveal slide the panels in again.
        introShown = false;
        slidePanels(false);

        if (animateProgressBar) {
            updateExecCount(false);
            LessonBindings.animateLessonProgress(binding.progressBar, lesson);
        }

        // The list returned by replaceFlashcard, given the rated card and the lesson, becomes
        // cards for the next lookup.
        cards = repository.replaceFlashcard(cards, currentCard, lesson);
        showCurrentCard();
    }

    /**
     * With a host, the fade runs from the anim resource and the listener fixes the end state:
     * visible at the start of a fade-in, hidden once a fade-out ends. With no host, that end state
     * is applied at once without animation.
     */
    private void fadeView(final boolean appearing, final View animatedView) {

        int animationId = appearing ?
                R.anim.fade_in_view :
                R.anim.fade_out_view;

        if (host != null) {
            Animation animation = AnimationUtils.loadAnimation((FlashcardActivity) host, animationId);
            animatedView.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!appearing) {
                        animatedView.setAlpha(0);
                        // INVISIBLE keeps the view's space in the layout, so the neighbouring
                        // views do not shift.
                        animatedView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}

                @Override
                public void onAnimationStart(Animation animation) {
                    if (appearing) {
                        animatedView.setAlpha(1);
                        animatedView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (appearing) {
            animatedView.setAlpha(1);
            animatedView.setVisibility(View.VISIBLE);
        } else {
            animatedView.setAlpha(0);
            animatedView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Level 1 reschedules in one hour and halves an interval above 1 by integer division, so 5
     * becomes 2. Level 2 schedules after interval days and doubles it, so 3 gives a review in 3
     * days and a new interval of 6. Any other level schedules one minute ahead and resets the
     * interval to 1.
     */
    private void scheduleReview(int difficulty) {
        long newDaysInterval = currentCard.getInterval();
        long scheduledTime;

        switch (difficulty) {
            case 1:
                scheduledTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1);
                if (newDaysInterval > 1) {
                    newDaysInterval = newDaysInterval / 2;
                }
                break;
            case 2:
                // An interval of 0 makes the card due again at once, and doubling keeps it 0.
                scheduledTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) * newDaysInterval;
                newDaysInterval = newDaysInterval * 2;
                break;
            default:
                scheduledTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1);
                newDaysInterval = 1;
                break;
        }

        currentCard.setReviewTime(scheduledTime);
        currentCard.setInterval(newDaysInterval);
    }

    /**
     * For a width of 1080, showing slides hardText from 1080 to 270, hardLabel from 1080 to 540,
     * goodLabel from 1080 to 810 and againIcon from 432 to 0; hiding reverses the first three and
     * moves againIcon from 0 to 432.
     */
    private void slidePanels(boolean show) {

        // The three panels become visible on first use; afterwards only their x positions change.
        if (binding.hardText.getVisibility() != View.VISIBLE) {
            binding.hardText.setVisibility(View.VISIBLE);
            binding.hardLabel.setVisibility(View.VISIBLE);
            binding.goodLabel.setVisibility(View.VISIBLE);
        }

        Point screenSize = getScreenSize();
        int screenWidth = screenSize.x;

        float againStart = 0;
        float hardStart;
        float hardEnd;
        float hardLabelStart;
        float hardLabelEnd;
        float goodLabelStart;
        float goodLabelEnd;
        float againEnd;

        if (show) {
            hardStart = screenWidth;
            // The shifts give quarter and half widths rounded down, while againIcon's two-fifths
            // width is computed in float.
            hardEnd = screenWidth >> 2;
            goodLabelStart = screenWidth;
            goodLabelEnd = (screenWidth >> 2) * 3;
            hardLabelEnd = screenWidth >> 1;
            hardLabelStart = screenWidth;
            againStart = screenWidth / 5.0F * 2.0F;
            againEnd = 0;
        } else {
            hardStart = screenWidth >> 2;
            hardEnd = screenWidth;
            hardLabelStart = screenWidth >> 1;
            hardLabelEnd = screenWidth;
            goodLabelStart = (screenWidth >> 2) * 3;
            goodLabelEnd = screenWidth;
            againEnd = screenWidth / 5.0F * 2.0F;
        }

        slideView(hardStart, hardEnd, binding.hardText);
        slideView(hardLabelStart, hardLabelEnd, binding.hardLabel);
        slideView(goodLabelStart, goodLabelEnd, binding.goodLabel);
        slideView(againStart, againEnd, binding.againIcon);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws a ClassCastException if the attaching context is not a LessonHost.
        host = (LessonHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = LessonManager.getInstance(getActivity());

        // Without arguments the activity is finished; arguments without an id leave lesson and
        // cards null.
        if (getArguments() != null) {
            String lessonId = (String) getArguments().getSerializable(LESSON_ID);
            if (lessonId != null) {
                lesson = repository.getLesson(lessonId);
                // cards is filled here so that onCreateView can test it for emptiness.
                cards = lesson.parseFlashcards("");
            }
        } else {
            ((FlashcardActivity) host).finish();
        }

        introShown = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.flashcard_detail, container, false);
        // currentCard is still null here; showState(1) picks it afterwards.
        binding.setFlashcardItem(currentCard);
        binding.setLessonItem(lesson);
        binding.setFlashcardView(this);

        // An empty card list goes straight to the finished state without marking the lesson
        // complete; otherwise showState(1) looks for a due card and may still end in the finished
        // state.
        if (cards.isEmpty()) {
            showState(2);
        } else {
            showState(1);
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the fragment clears the shared database instance and drops the repository
        // reference.
        AppDatabase.clearInstance();
        repository = null; }

    @Override
    public void onDetach() {
        super.onDetach();
        // fadeView checks for this null host and then applies the end state without animation.
        host = null;
    }

}

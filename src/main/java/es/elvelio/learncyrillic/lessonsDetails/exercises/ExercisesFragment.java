/*
 * Runs a lesson's practice session one card at a time. showNextCard moves the first pending card
 * to the answered list and shows it. Each Next click stores both lists in the lesson, advances its
 * progress and reads the pending list back from it. When no card is left, the lesson is marked
 * complete and the view switches to the footer and options state. Lesson "0" shows an image for
 * each card in a fixed order, while other lessons shuffle the remaining cards and hide the answer
 * until the audio plays. AppSettings counters go up as the user advances and come down again when
 * the lesson is finished and reset.
 */
package es.elvelio.learncyrillic.lessonsDetails.exercises;

import app.billing.BillingHost;

import app.billing.BillingManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ShareCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.binding.ExerciseBinding;
import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.lessons.PurchaseDialogFragment;
import app.ui.AppSettings;
import app.ui.LessonBindings;
import app.ui.LessonHost;
import app.ui.SoundPlayer;

import app.definition.Card;
import app.letters.Letter;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessonsDetails.LessonPagerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.SingleFragmentActivity;

public class ExercisesFragment extends Fragment implements BillingHost {
    static final String ARG_LESSON_ID =
            "es.elvelio.learncyrillic.lessonsDetails.exercises.ExercisesFragment" +
                    ".lesson_id";
    private Lesson lesson;
    private ExerciseBinding binding;
    private LessonManager repository;
    private LessonHost host;
    /**
     * The cards still to show. After each save this list is replaced by the one parsed back from
     * the lesson, so the stored lesson decides what comes next.
     */
    private List<Card> pendingCards;
    /**
     * The cards drawn during this fragment's life, in draw order. It starts empty and is never
     * rebuilt from the lesson.
     */
    private List<Card> answeredCards;
    /**
     * The card on screen, which is the one most recently taken from pendingCards. playAudio reads
     * it, so showNextCard must have run first.
     */
    private Card currentCard;
    /**
     * Created at the first purchase prompt and reused for later ones. onDestroy ends its
     * connection if it exists.
     */
    private BillingManager purchasePopUp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (LessonHost) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host is already set here because onAttach runs before onCreate. The host must be an
        // ExercisesActivity.
        repository = LessonManager.getInstance((ExercisesActivity) host);

        if (getArguments() != null) {
            String lessonId = (String) getArguments().getSerializable(ARG_LESSON_ID);
            if (lessonId != null) {
                lesson = repository.getLesson(lessonId);
                // The answered list starts empty for every new fragment, whatever the lesson
                // stored before.
                pendingCards = lesson.parseExercises("");
                answeredCards = new ArrayList<>();
            }
        } else {
            ((ExercisesActivity) host).finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.exercises_detail,
                container, false);
        binding.setLessonViewModel(lesson);
        binding.setExerciseViewModel(this);

        // A lesson with nothing pending opens straight on the end state. State 1 also shows the
        // first card.
        if (pendingCards.isEmpty()) setViewState(2);
        else setViewState(1);

        return binding.getRoot();
    }

    public void goToLessonPager() {
        ((ExercisesActivity) host).finish();
        startActivity(LessonPagerActivity.newIntent((ExercisesActivity) host, lesson.getId()));
    }

    public void onNextClick() {
        // saveProgress stores the lists and advances progress before the bar is animated from the
        // lesson, so the bar includes the step just taken.
        saveProgress();
        LessonBindings.animateLessonProgress(binding.progressBar, lesson);
        // Each Next adds one to the exercise count, and finishExercise later takes back one for
        // each progress step.
        updateExecCount(false);
        // Mostrar la siguiente tarjeta si existe
        if (hasPendingCards()) showNextCard();
    }

    /**
     * With a purchase the next lesson opens. Without one, a purchase dialog is shown in this
     * fragment's child fragment manager, and every prompt reuses the same BillingManager.
     */
    public void checkPurchaseAndContinue() {
        if (AppSettings.isPurchaseAcknowledged((ExercisesActivity) host)) {
            openNextLesson(repository.getAllLessons());
        } else {
            if (purchasePopUp == null) {
                purchasePopUp = new BillingManager((ExercisesActivity) host, this);
            }
            FragmentManager ft = getChildFragmentManager();
            PurchaseDialogFragment f = new PurchaseDialogFragment(purchasePopUp);
            f.show(ft, "purchasePopUp");
        }
    }

    public void playAudio() {
        String russianSound;

        // Lesson "0" plays the card's letter. Other lessons play whatever text the card view shows
        // and reveal the phonetic translation at the same time.
        if (lesson.getLessonNumber().equals("0")) {
            russianSound = currentCard.getRussianLetter();
        } else {
            russianSound = binding.secondaryText.getText().toString();
            String translation = currentCard.getPhoneticEquivalent();
            binding.translationText.setText(Html.fromHtml(translation, Html.FROM_HTML_MODE_LEGACY));
        }

        // If the sound text is empty, the activity closes instead of playing anything.
        if (!russianSound.equals("")) {
            if (!lesson.getLessonNumber().equals("0")) {
                animateViewIn(binding.primaryText);
                animateViewIn(binding.translationText);
            }
            SoundPlayer.playSound(russianSound, (ExercisesActivity) host);
            SoundPlayer.checkVolume((ExercisesActivity) host);
        } else {
            ((ExercisesActivity) host).finish();
        }
    }

    public void onFinishClick() {
        // finishExercise resets the lesson and lowers the counters before the activity closes.
        finishExercise();
        ((SingleFragmentActivity) host).finish();
    }

    public void shareResults() {
        String firstText, secondText;
        String url = getString(R.string.url_google_play_browser);

        // Lesson 26 is found by comparing formatted lesson names. It shares the phrase text with
        // the lesson's exercise count, while other lessons share their letters and the
        // letters-learned total.
        if (getString(R.string.lesson_name, lesson.getLessonNumber())
                .equals(getString(R.string.lesson_name, "26"))) {
            firstText = getString(R.string.ruso_hackeado);
            secondText = getString(R.string.frases_leidas_share, lesson.getNumberExercises());
        } else {
            List<Letter> letters = lesson.parseLetters("");
            // The letters as the lesson's row shows them, without the list brackets: "А а, Б б".
            String lettersToLearn = letters.toString().replaceAll("[\\[\\]]", "");
            int quantity = letters.size();
            firstText = getResources().getQuantityString(R.plurals.share_text_first, quantity,
                    lettersToLearn);
            int exerciseCount = AppSettings.getLettersLearned((ExercisesActivity) host);
            secondText = getResources().getQuantityString(R.plurals.share_text_two, exerciseCount,
                    exerciseCount);
        }
        shareText(url, firstText, secondText);
    }

    // 1: mostrar el ejercicio y la siguiente tarjeta; 2: mostrar el pie y las opciones
    @Override
    public void setViewState(int state) {
        // Only 1 and 2 are handled, and any other value changes nothing. The method is also part
        // of BillingHost, so code holding this fragment as a BillingHost can switch its state.
        switch (state) {
            case 1:
                binding.bottomBar.setVisibility(View.VISIBLE);
                binding.exerciseRoot.setVisibility(View.VISIBLE);
                binding.footerLayout.setVisibility(View.GONE);
                binding.optionsLayout.setVisibility(View.GONE);
                showNextCard();
                break;
            case 2:
                binding.bottomBar.setVisibility(View.GONE);
                binding.exerciseRoot.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.optionsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void openNextLesson(List<Lesson> lessons) {
        // The lesson number is used as the index of the next lesson. For example, lesson "4" opens
        // the lesson at index 5 of getAllLessons.
        int currentPosition = Integer.parseInt(lesson.getLessonNumber());
        int nextLesson = currentPosition + 1;
        startActivity(LessonPagerActivity.newIntent((ExercisesActivity) host,
                lessons.get(nextLesson).getId()));
    }

    private boolean hasPendingCards() {
        // This does more than answer the question: an empty list also completes the lesson and
        // switches to state 2.
        if (pendingCards.isEmpty()) {
            completeLesson();
            return false;
        }
        return true;
    }

    private void completeLesson() {
        // Lesson "0" never changes the letters-learned count, neither on completion nor on reset.
        if (!lesson.getLessonNumber().equals("0")) {
            updateProgress(false);
        }
        repository.completeLesson(lesson);
        setViewState(2);
    }

    private void animateViewIn(View view) {
        // Posting delays the fade to a later pass of the current thread's looper, after the new
        // text has been set.
        new Handler().post(() -> fadeInView(view));
    }

    private void fadeInView(View view) {
        // If the fragment was detached before the posted task runs, the view is shown at once
        // without loading an animation.
        if (host != null) {
            Animation fadeInAnimation = AnimationUtils.loadAnimation((ExercisesActivity) host,
                    R.anim.fade_in_view);
            view.startAnimation(fadeInAnimation);
            fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // showNextCard made these views INVISIBLE, so they become visible when the
                    // animation starts rather than when it ends.
                    view.setAlpha(1f);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            view.setAlpha(1f);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void shareText(String url, String firstText, String secondText) {
        String text = getString(R.string.share_all_together, firstText, secondText, url);
        Intent shareIntent = new ShareCompat.IntentBuilder((ExercisesActivity) host)
                .setText(text)
                .setSubject(getString(R.string.app_name))
                .setType("text/plain")
                .getIntent();
        Intent intent = Intent.createChooser(shareIntent, getString(R.string.share));

        // The chooser starts only if some activity can handle it. When no app can share text,
        // nothing happens.
        if (intent.resolveActivity(((ExercisesActivity) host).getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void finishExercise() {
        // The lesson's progress is read here, before resetLesson runs, so the exercise count drops
        // by the steps taken so far.
        updateExecCount(true);
        repository.resetLesson(lesson);
        if (!lesson.getLessonNumber().equals("0")) {
            updateProgress(true);
        }
    }

    private void saveProgress() {
        // The remaining and answered lists are written to the lesson, and pendingCards is re-read
        // after saving so it matches the stored list.
        lesson.setExercisesList(pendingCards);
        lesson.setExercisesDoneList(answeredCards);
        lesson.advanceExercisesProgress();
        repository.saveLesson(lesson);
        pendingCards = lesson.parseExercises("");
    }

    private void showNextCard() {
        if (pendingCards.isEmpty()) {
            setViewState(2);
        } else {
            // Kept so the texts are not set again when the new card has the same Russian text as
            // the last one.
            String previousCardText = binding.secondaryText.getText().toString();
            currentCard = pendingCards.remove(0);
            answeredCards.add(currentCard);
            String lang = AppSettings.getInterfaceLanguage((ExercisesActivity) host);

            if (lesson.getLessonNumber().equals("0")) {
                binding.translationText.setVisibility(View.VISIBLE);
                binding.primaryText.setVisibility(View.VISIBLE);
                String translation = currentCard.getPhoneticEquivalent();
                binding.translationText.setText(Html.fromHtml(translation,
                        Html.FROM_HTML_MODE_LEGACY));
                binding.exerciseImage.setVisibility(View.VISIBLE);
                binding.secondaryText.setVisibility(View.GONE);
                String imageName = lang.equals("es") ? currentCard.getLetterImageEs() : currentCard.getLetterImageEn();
                LessonBindings.setImageByName(binding.exerciseImage, imageName);
            } else {
                binding.translationText.setVisibility(View.INVISIBLE);
                binding.primaryText.setVisibility(View.INVISIBLE);
                // Only the cards left after this one are shuffled, so later cards come in random
                // order, while lesson "0" keeps its order.
                Collections.shuffle(pendingCards);
                binding.exerciseImage.setVisibility(View.GONE);
                binding.secondaryText.setVisibility(View.VISIBLE);
            }

            String cardText = currentCard.getRussianLetter();
            // An interface language of "es" gives the Spanish note, and any other value gives the
            // English one.
            String phoneticText = lang.equals("es") ? currentCard.getShortNoteEs() :
                    currentCard.getShortNoteEn();

            // When the next card's Russian text equals the previous one, both text views keep
            // their current content.
            if (!cardText.equals(previousCardText)) {
                binding.secondaryText.setText(Html.fromHtml(cardText, Html.FROM_HTML_MODE_LEGACY));
                binding.primaryText.setText(Html.fromHtml(phoneticText, Html.FROM_HTML_MODE_LEGACY));
            }

            // The lesson is saved after each card is drawn, but the lists are only written into it
            // in saveProgress.
            repository.saveLesson(lesson);
        }
    }

    private void updateExecCount(boolean reset) {
        int delta;
        if (reset) {
            // Integer division gives the number of steps done. For example, progress 30 with a
            // unit of 10 makes delta -3.
            delta = ((lesson.getExercisesProgress() / lesson.getExercisesProgressUnit()) * -1);
            AppSettings.addToExecCount((ExercisesActivity) host, delta);
        } else {
            delta = 1;
            AppSettings.addToExecCount((ExercisesActivity) host, delta);
        }
    }

    private void updateProgress(boolean reset) {
        int exerciseCount = AppSettings.getLettersLearned(getActivity());
        int cardCount = lesson.parseLetters("").size();
        int checkedExercises;
        if (reset) {
            // For example, 12 letters learned and a 3-letter lesson give 15 on completion and 9 on
            // reset.
            checkedExercises = exerciseCount - cardCount;
        } else {
            checkedExercises = exerciseCount + cardCount;
        }
        AppSettings.setLettersLearned((ExercisesActivity) host, checkedExercises);
    }

    static ExercisesFragment newInstance(String lessonId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_LESSON_ID, lessonId);
        ExercisesFragment fragment = new ExercisesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (purchasePopUp != null) {
            // The billing connection is only ended if a purchase prompt created one.
            purchasePopUp.endConnection();
        }
        AppDatabase.clearInstance();
        repository = null;
    }
}

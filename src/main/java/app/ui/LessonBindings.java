/*
 * Static helpers, mostly in the shape of data-binding adapters, that fill lesson, letter, phrase
 * and review views from model objects and app settings. Lessons "0" and "26" are handled apart
 * from the numbered letter decks, and the progress of "26" comes from flashcards instead of
 * exercises. Text choices follow AppSettings.getInterfaceLanguage: "es" selects the Spanish fields
 * and any other value the English ones, except getReviewText, which tests for "en". Progress
 * values map to one of ten background levels in steps of 1000. The class also wraps contexts with
 * a locale, schedules the daily review alarm and picks the review notification text.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.LocaleList;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.lesson.Lesson;
import app.lesson.LessonManager;
import app.lessons.LessonListFragment;
import app.letters.Letter;
import app.letters.LetterRepository;
import app.phrase.Phrase;
import app.review.ReviewCard;
import app.review.ReviewRepository;
import appdata.App;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.notifications.NotificationsReceiver;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LessonBindings
{
    /**
     * The exercise count is added before the threshold check. For example, exercises progress
     * 19000 plus 900 exercises reaches 19900, which marks the lesson done and saves it. done is
     * not tested first, so every later call at or above the total saves again.
     */
    public static void updateProgress(ProgressBar progressBar, Lesson lesson) {
        // Lesson "26" is measured by flashcards and every other lesson by exercises; the same
        // choice recurs in animateLessonProgress and setLessonLevelBackground.
        int progress = lesson.getLessonNumber().equals("26") ? lesson.getFlashcardsProgress() : lesson.getExercisesProgress();
        progress = progress + lesson.getNumberExercises();

        final int arbitraryTotal = 19900;

        if (progress >= arbitraryTotal) {
            lesson.setDone(true);
            LessonManager.getInstance(progressBar.getContext()).saveLesson(lesson);
        }

        progressBar.setProgress(progress);
    }

    /**
     * Actualiza una {@link ProgressBar} determinada para que su progreso anime y sea mas estético.
     *
     * @param bar      {@link ProgressBar} a actualizar.
     * @param progress Progreso hasta el cual se quiere actualizar.
     */
    public static void animateProgressTo(ProgressBar bar, int progress)
    {
        // The "progress" property name is resolved by ObjectAnimator to the bar's setProgress, and
        // the animation starts from the bar's current value.
        ObjectAnimator animation = ObjectAnimator.ofInt(bar, "progress", bar.getProgress(), progress);
        animation.setDuration(100);
        animation.start();
    }

    /**
     * Actualiza una {@link ProgressBar} determinada para que su progreso anime y sea mas estético.
     *
     * @param lesson La lección a la que está asociada la progressbar. Se utiliza el {@link Lesson#getLessonNumber()}.
     */
    public static void animateLessonProgress(ProgressBar progressBar, Lesson lesson)
    {
        // Unlike updateProgress, this does not add getNumberExercises, so the animated value can
        // differ from the one updateProgress sets.
        int progress = lesson.getLessonNumber().equals("26") ? lesson.getFlashcardsProgress() : lesson.getExercisesProgress();
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animation.setDuration(100);
        animation.start();
    }

    /**
     * Muestra un mensaje motivacional aleatorio al pasarle un índice.
     *
     * @param index El índice del mensaje en la lista barajada.
     */
    public static void bindMotivationalMessage(TextView textViewBind, int index) {
        // A hidden view is left unchanged, which also skips the resource load and the shuffle.
        if (textViewBind.getVisibility() != View.VISIBLE) return;

        // The list is reshuffled on every call, so the same index can give a different message
        // each time; an index at or beyond the array length makes get throw.
        List<String> motivationalMessages = loadMotivationalMessages(textViewBind);
        String message = motivationalMessages.get(index);
        textViewBind.setText(Html.fromHtml(textViewBind.getContext().getString(R.string.recuerda, message), Html.FROM_HTML_MODE_LEGACY));
    }

    private static List<String> loadMotivationalMessages(TextView textView) {
        // Chooses by the default Locale, not by AppSettings.
        String locale = Locale.getDefault().getLanguage();
        List<String> motivationalMessages;
        if ("es".equals(locale)) {
            motivationalMessages = Arrays.asList(textView.getContext().getResources().getStringArray(R.array.motivadores_es));
        } else {
            motivationalMessages = Arrays.asList(textView.getContext().getResources().getStringArray(R.array.motivadores_en));
        }
        // Arrays.asList wraps the array returned by getStringArray, so it can be shuffled in place
        // but cannot change size.
        Collections.shuffle(motivationalMessages);
        return motivationalMessages;
    }

    public static void bindLessonHint(TextView textView, Lesson lesson) {
        if (textView.getVisibility() != View.VISIBLE) return;

        // A non-numeric lesson number throws NumberFormatException here. Lessons below 26 get a
        // random praise line, and 26 and above get the fixed text.
        int lessonNumber = Integer.parseInt(lesson.getLessonNumber());
        if (lessonNumber < 26) {
            textView.setText(randomSuccessMessage(textView));
        } else {
            textView.setText(textView.getContext().getString(R.string.russian_has_no_secrets));
        }
    }

    private static String randomSuccessMessage(TextView textView) {
        List<String> hintsMessages = Arrays.asList(
                textView.getContext().getResources().getString(R.string.has_aprendido),
                textView.getContext().getResources().getString(R.string.no_hay_secretos),
                textView.getContext().getResources().getString(R.string.pan_comido)
                                                  );

        // Shuffling the three entries and taking the first picks one of them at random.
        Collections.shuffle(hintsMessages);
        return hintsMessages.get(0);
    }

    public static ContextWrapper wrapWithLocale(Context context, Locale locale) {
        // The configuration returned by the resources is changed in place by setLocales before the
        // new context is built from it.
        Configuration configuration = context.getResources().getConfiguration();

        LocaleList localeList = new LocaleList(locale);
        // Changes the default LocaleList for the process, not only this configuration.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);

        context = context.createConfigurationContext(configuration);

        return new ContextWrapper(context);
    }

    public static void bindLessonTitle(TextView textViewBind, Lesson lesson) {
        // Lesson "0" shows the all-phrases title, "26" the readings title, and any other lesson
        // its deck's letters.
        if ("0".equals(lesson.getLessonNumber())) {
            String allPhrases = textViewBind.getContext().getString(R.string.todas_las_frases);
            textViewBind.setText(allPhrases);
        } else if ("26".equals(lesson.getLessonNumber())) {
            String readings = textViewBind.getContext().getString(R.string.readings);
            textViewBind.setText(readings);
        } else {
            // The list's toString gives bracketed, comma-separated items, and the regex strips the
            // brackets; for example, "[x, y]" becomes "x, y".
            textViewBind.
                    setText(LetterRepository.getInstance(textViewBind.getContext())
                            .getLettersByDeck(lesson.getLessonNumber())
                            .toString()
                            .replaceAll("[\\[\\]]", ""));
        }
    }

    public static void bindFlag(ImageView imageView, String language) {

        // The flag is greyed unless language matches the saved interface language.
        setFlagIcon(imageView, language, AppSettings.getInterfaceLanguage(imageView.getContext()));
    }

    private static void setFlagIcon(ImageView imageView, String language, String currentLanguage) {
        Drawable flag = null;
        // A language other than "es" or "en" leaves flag null, which clears the image.
        if ("es".equals(language)) {
            flag = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_spain);
        } else if ("en".equals(language)) {
            flag = ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_united_states_of_america);
        }
        if (!currentLanguage.equals(language) && flag != null) {
            desaturate(flag);
        }
        imageView.setImageDrawable(flag);
    }

    /**
     * A saturation of 0 makes the matrix a greyscale filter. mutate comes before setColorFilter so
     * the filter changes only this drawable's own state, not the state shared by every drawable
     * loaded from the same resource.
     */
    static void desaturate(Drawable drawable) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.mutate();
        drawable.setColorFilter(filter);
    }

    public static void bindLessonItem(RelativeLayout relativeLayout, LessonListFragment.LessonViewHolder viewHolder) {
        int backgroundRes;
        Lesson lesson = viewHolder.getBinding().getLesson();

        // Halves the progress plus the exercise count; for example, exercises progress 3000 with
        // 1000 exercises gives 2000, which is level three.
        int progress = lesson.getLessonNumber().equals("26")
                ? (lesson.getFlashcardsProgress() + lesson.getNumberExercises()) / 2
                : (lesson.getExercisesProgress() + lesson.getNumberExercises()) / 2;

        // Without an acknowledged purchase, lessons numbered above 2 show the blocked background
        // and a lock icon whatever their progress.
        if (!AppSettings.isPurchaseAcknowledged(relativeLayout.getContext()) && Integer.parseInt(lesson.getLessonNumber()) > 2) {
            backgroundRes = R.drawable.background_lesson_blocked;
            viewHolder.getBinding().iconImage.setImageDrawable(ContextCompat.getDrawable(relativeLayout.getContext(), R.drawable.ic_lock_lesson));
        } else {
            backgroundRes = getLevelBackgroundRes(progress);
            viewHolder.getBinding().iconImage.setImageDrawable(ContextCompat.getDrawable(relativeLayout.getContext(), R.drawable.ic_icon_time_2));
        }

        Drawable background = ContextCompat.getDrawable(relativeLayout.getContext(), backgroundRes);
        relativeLayout.setBackground(background);
    }

    public static void setLevelBackground(LinearLayout layout, int nivel) {
        // nivel goes straight into the 1000-step level mapping.
        int backgroundRes = getLevelBackgroundRes(nivel);

        Drawable background = ContextCompat.getDrawable(layout.getContext(), backgroundRes);
        layout.setBackground(background);
    }

    public static void setLessonLevelBackground(LinearLayout layout, Lesson lesson) {
        // Same flashcards-or-exercises choice as updateProgress, but without adding the exercise
        // count.
        int progress = lesson.getLessonNumber().equals("26") ? lesson.getFlashcardsProgress() : lesson.getExercisesProgress();

        int backgroundRes = getLevelBackgroundRes(progress);

        Drawable background = ContextCompat.getDrawable(layout.getContext(), backgroundRes);
        layout.setBackground(background);
    }

    /**
     * Maps progress to ten bands of 1000. Negative values clamp to 0 and the first band, 2500
     * gives level three, and 9000 or more gives level ten.
     */
    private static int getLevelBackgroundRes(int progress) {
        int backgroundRes;

        if (progress < 0) progress = 0;

        backgroundRes = progress < 1000 ? R.drawable.background_lesson_level_one :
                progress < 2000 ? R.drawable.background_lesson_level_two :
                progress < 3000 ? R.drawable.background_lesson_level_three :
                progress < 4000 ? R.drawable.background_lesson_level_four :
                progress < 5000 ? R.drawable.background_lesson_level_five :
                progress < 6000 ? R.drawable.background_lesson_level_six :
                progress < 7000 ? R.drawable.background_lesson_level_seven :
                progress < 8000 ? R.drawable.background_lesson_level_eigth :
                progress < 9000 ? R.drawable.background_lesson_level_nine : R.drawable.background_lesson_level_ten;
        return backgroundRes;
    }

    public static void bindLessonSubtitle(TextView lessonSubtitle, Lesson lesson)
    {
        int letterNumber;
        String exercises;
        String finalStatement;
        if ("26".equals(lesson.getLessonNumber()))
        {
            finalStatement = lessonSubtitle.getContext().getString(R.string.frases);
        }
        else if ("0".equals(lesson.getLessonNumber()))
        {
            finalStatement = lessonSubtitle.getContext().getString(R.string.letras_introduccion);
        }
        else
        {
            List<Letter> letters = LetterRepository.getInstance(lessonSubtitle.getContext()).getLettersByDeck(lesson.getLessonNumber());
            letterNumber = letters.size();
            final String lettersShown = letters.toString().replaceAll("[\\[\\]]", "");
            // Only the size of the parsed list is used.
            int exerciseNumber = lesson.parseExercises("").size();

            // The plural form is chosen by the letter count, while the format receives the letters
            // text and the exercise count.
            String statement = lessonSubtitle.getContext()
                    .getResources()
                    .getQuantityString(R.plurals.letras_que_vas_a_aprender, letterNumber, lettersShown, exerciseNumber);

            // Lesson "1" ends the sentence with a period; every other deck appends the
            // keep-practising text instead.
            if (!lesson.getLessonNumber().equals("1"))
            {
                exercises = lessonSubtitle.getContext().getString(R.string.seguir_practicando);
                finalStatement = statement + exercises;
            }
            else
                finalStatement = statement + ".";
        }


        setHtmlContent(lessonSubtitle, finalStatement);
    }

    public static void setHtmlContent(TextView lessonSubtitle, String finalStatement) {
        // Legacy HTML mode, so markup in the string is rendered, not shown as text.
        lessonSubtitle.setText(Html.fromHtml(finalStatement, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void bindLessonName(TextView textView, Lesson lesson)
    {
        // Lessons "0" and "26" get a name with just their number; other lessons also list their
        // deck's letters, with the brackets stripped as in bindLessonTitle.
        if (lesson.getLessonNumber().equals("0") || lesson.getLessonNumber().equals("26"))
        {
            String nameAllLettersText = textView.getContext().getString(R.string.lesson_name, lesson.getLessonNumber());
            textView.setText(nameAllLettersText);
            return;
        }
        final String lettersShown = LetterRepository.getInstance(textView.getContext())
                .getLettersByDeck(lesson.getLessonNumber())
                .toString()
                .replaceAll("[\\[\\]]", "");
        final String nameWithLettersText = textView.getContext().getString(R.string.lesson_name_with_letters, lesson.getLessonNumber(),
                lettersShown);
        textView.setText(nameWithLettersText);
    }

    public static void bindPronunciationTitle(TextView textView, Lesson lesson)
    {
        if ("26".equals(lesson.getLessonNumber()))
        {
            textView.setText(textView.getContext().getString(R.string.todas_las_frases));
        }
        else
        {
            textView.setText(textView.getContext().getString(R.string.pronuntiation));
        }
    }

    public static void bindLetterText(TextView textView, Letter letter)
    {
        // Spanish notes are shown only for "es"; any other saved value, including an empty one,
        // shows the English notes.
        if (AppSettings.getInterfaceLanguage(textView.getContext()).equals("es")) {
            setHtmlText(textView, letter.getLongNoteEs());
        } else {
            setHtmlText(textView, letter.getLongNoteEn());
        }
    }

    public static void bindLetterSecondaryText(TextView textView, Letter letter)
    {
        if (AppSettings.getInterfaceLanguage(textView.getContext()).equals("es")) {
            setHtmlText(textView, letter.getShortNoteEs());
        } else {
            setHtmlText(textView, letter.getShortNoteEn());
        }
    }

    public static void bindPhraseText(TextView textviewBind, Phrase frase)
    {
        // Spanish shows getAnswer, while any other language shows getInterlocutorEn.
        if (AppSettings.getInterfaceLanguage(textviewBind.getContext()).equals("es"))
        {
            textviewBind.setText(frase.getAnswer());
        }
        else
        {
            textviewBind.setText(frase.getInterlocutorEn());
        }
    }

    public static void bindPendingCountText(TextView textViewBind, Lesson lesson) {
        int pendingCount;
        String finalInfoText;

        if ("0".equals(lesson.getLessonNumber())) {
            // Lesson "0" reports a fixed count of 33, not a counted one.
            pendingCount = 33;
            finalInfoText = textViewBind.getContext().getResources()
                    .getQuantityString(R.plurals.letras_por_leer, pendingCount, pendingCount);
        } else if ("26".equals(lesson.getLessonNumber())) {
            List<Phrase> readings = lesson.parseFlashcards("");
            pendingCount = 0;
            for (Phrase reading : readings) {
                long dueTime = reading.getReviewTime();

                // A reading counts once its review time is now or past; for example, times of an
                // hour ago, now and tomorrow count 2.
                if (System.currentTimeMillis() >= dueTime) pendingCount++;
            }
            finalInfoText = textViewBind.getContext().getResources()
                    .getQuantityString(R.plurals.frases_por_leer, pendingCount, pendingCount);
        } else {
            // A done lesson shows zero; otherwise the count is the size of the parsed exercise
            // list.
            if (lesson.isDone()) {
                pendingCount = 0;
            } else {
                pendingCount = lesson.parseExercises("").size();
            }
            finalInfoText = textViewBind.getContext().getResources()
                    .getQuantityString(R.plurals.exercises_to_do, pendingCount, pendingCount);
        }

        textViewBind.setText(Html.fromHtml(finalInfoText, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void setHtmlText(TextView textView, String html) {
        textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void bindPhraseDueDate(TextView textviewBind, Phrase frase)
    {
        long dueTime = frase.getReviewTime();
        long deltaTime = dueTime - System.currentTimeMillis();
        String finalInfoText;

        // A review due now or overdue shows "today" in the accent colour; a future one shows the
        // date and time in the default locale, with a medium date and a short time.
        if (deltaTime <= 0)
        {
            textviewBind.setTextColor(ContextCompat.getColor(textviewBind.getContext(), R.color.colorAccent));

            finalInfoText = textviewBind.getContext().getString(R.string.today);
        }
        else
        {
            textviewBind.setTextColor(ContextCompat.getColor(textviewBind.getContext(), R.color.colorPrimary));

            Date d = new Date(dueTime);

            finalInfoText = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(d);
        }
        textviewBind.setText(Html.fromHtml(finalInfoText, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void bindLessonTime(TextView textViewBind, Lesson lesson) {
        // Divided by 60 once, and the loop then splits the quotient into hours and a remainder.
        // For example, 7500 gives 125, which becomes 2 hours and 5 left. Exactly 60 takes the else
        // branch and is shown as 60, with no hours part.
        long time = lesson.getLessonTime() / 60;
        String infoText;

        if (time > 60) {
            long hours = 0;
            while (time >= 60) {
                hours++;
                time = time - 60;
            }
            String hoursText = textViewBind.getContext().getResources()
                    .getQuantityString(R.plurals.lesson_time_hours, (int) hours, hours);
            // The hours text is set first and the remaining part is appended to it below.
            textViewBind.setText(Html.fromHtml(hoursText, Html.FROM_HTML_MODE_LEGACY));

            infoText = textViewBind.getContext().getString(R.string.lesson_time, time);

            textViewBind.append(infoText);
        } else {
            infoText = textViewBind.getContext().getString(R.string.lesson_time, time);
            textViewBind.setText(infoText);
        }
    }

    // Unknown weights fall back to an empty asset path.
    public static void setFontStyle(TextView textView, String fontWeight) {
        String fontPath;
        switch (fontWeight) {
            case "bold":
                fontPath = "fonts/FiraSans-Bold.otf";
                break;
            case "light":
                fontPath = "fonts/FiraSans-Light.otf";
                break;
            case "regular":
                fontPath = "fonts/FiraSans-Regular.otf";
                break;
            default:
                fontPath = "";
                break;
        }
        // A new Typeface is created from assets on every call; nothing is cached.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), fontPath));
    }

    public static void bindEasyInterval(TextView textViewBind, long easyInterval) {
        // easyInterval is narrowed to int both for choosing the plural form and as the formatted
        // value; for example, 3 picks the form for 3 and renders 3.
        String interval = textViewBind.getContext().getResources().getQuantityString(R.plurals.more_days, (int) easyInterval, (int) easyInterval);
        String easy = textViewBind.getContext().getString(R.string.easy, interval);
        textViewBind.setText(Html.fromHtml(easy, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void bindTermText(TextView textView, App app) {
        if (AppSettings.getInterfaceLanguage(textView.getContext()).equals("es")) {
            textView.setText(app.getTextEs());
        } else {
            textView.setText(app.getTextEn());
        }
    }

    public static void bindLetterImage(ImageView imageView, Letter letter) {
        if (AppSettings.getInterfaceLanguage(imageView.getContext()).equals("es")) {
            setImageByName(imageView, letter.getLetterImageEs());
        } else {
            setImageByName(imageView, letter.getLetterImageEn());
        }
    }

    public static void setImageByName(ImageView imageView, String name)
    {
        // An empty name leaves the current image unchanged.
        if (name.equals(""))
        {
            return;
        }
        try
        {
            // getIdentifier returns 0 for an unknown name, and loading id 0 throws
            // Resources.NotFoundException, which the first catch records together with the name.
            int id = imageView.getContext().getResources().getIdentifier(name, "drawable", imageView.getContext().getPackageName());

            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), id));
        }

        catch (Resources.NotFoundException e)
        {
            FirebaseCrashlytics.getInstance().recordException(new Resources.NotFoundException(name));
            Toast.makeText(imageView.getContext(), R.string.image_resource_not_found, Toast.LENGTH_LONG).show();
        }
        catch (NullPointerException e)
        {
            // A NullPointerException during the lookup only shows a generic toast and is not
            // recorded.
            Toast.makeText(imageView.getContext(), R.string.ha_habido_un_error, Toast.LENGTH_LONG).show();
        }
    }

    public static void setVisibilityIfLast(View view, String lesson) {
        // Hides the view on the lesson whose number equals the lesson count minus one; for
        // example, with 27 lessons, "26" is hidden. A non-numeric lesson number throws.
        if (Integer.parseInt(lesson) == LessonManager.getInstance(view.getContext()).getAllLessons().size() -1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void bindFrontVisibility(View view, Letter letter) {
        // Uses the same "es" test and the same long-note fields as bindLetterText, so the front is
        // hidden exactly when that text would be empty.
        if (AppSettings.getInterfaceLanguage(view.getContext()).equals("es")) {
            if (letter.getLongNoteEs().equals("")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (letter.getLongNoteEn().equals("")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The fields checked here must match those bindLetterSecondaryText shows: getShortNoteEs for
     * Spanish and getShortNoteEn otherwise.
     */
    public static void bindBackVisibility(View view, Letter letter) {
        if (AppSettings.getInterfaceLanguage(view.getContext()).equals("es")) {
            if (letter.getShortNoteEs().equals("")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (letter.getShortNoteEn().equals("")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void bindLetterCombinedText(TextView textViewBind, Letter letter) {
        String text;
        if (AppSettings.getInterfaceLanguage(textViewBind.getContext()).equals("es")) {
            // The phonetic equivalent and the short note are split over two lines by <br />, which
            // the HTML rendering turns into a line break.
            text = letter.getPhoneticEquivalent() + "<br />" + letter.getShortNoteEs();
        } else {
            text = letter.getPhoneticEquivalent() + "<br />" + letter.getShortNoteEn();
        }
        textViewBind.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public static void setBackgroundLevel(ImageView imageView, int progress) {
        imageView.invalidate();
        // Scales progress by the fraction of lessons done; for example, 5 of 20 done with progress
        // 10000 gives level 2500. The double cast keeps integer division from truncating the ratio
        // to 0. With zero total lessons, the double result is NaN or infinity, which the int cast
        // turns into 0 or Integer.MAX_VALUE.
        progress = (int) ((((double)AppSettings.getTotalLessonsDone(imageView.getContext()) / AppSettings.getTotalLessons(imageView.getContext())) * progress));
        imageView.getBackground().setLevel(progress);
    }

    public static void scheduleReviewNotification(Context context, boolean enabled) {
        // Both paths build the same intent with request code 0, so cancel matches the alarm that
        // the enabled path set.
        Intent intent = new Intent(context, NotificationsReceiver.class);
        intent.putExtra("es.elvelio.learncyrillic.SHOW_NOTIFICATION", 1000);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (enabled) {
            // Repeats daily from now and wakes the device; AppSettings records 2 for on and 1 for
            // off.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), TimeUnit.DAYS.toMillis(1), pendingIntent);
            AppSettings.setAlarmOn(context, 2);
        } else {
            alarmManager.cancel(pendingIntent);
            AppSettings.setAlarmOn(context, 1);
        }
    }

    public static String pickReviewPushMessage(Context context) {
        // The list is shuffled in place below, so it must be mutable.
        List<ReviewCard> cards = ReviewRepository.getInstance(context).getAllCards();
        // This default text is returned when there are no cards.
        String message = context.getString(R.string.repasar_push);

        if (!cards.isEmpty()) {
            Collections.shuffle(cards);

            ReviewCard randomCard = null;

            // Takes the first non-null card that has text in the current language; with none, the
            // default text is returned and no card is saved.
            for (ReviewCard card : cards) {
                if (card == null) continue;
                String text = getReviewText(context, card);
                if (text != null && !text.equals("")) {
                    message = text;
                    randomCard = card;
                    break;
                }
            }
            if (randomCard == null) return message;

            // The chosen card's interval is set to 80 days in milliseconds, 80 × 86,400,000 =
            // 6,912,000,000, before it is saved.
            randomCard.setInterval(TimeUnit.DAYS.toMillis(80));

            ReviewRepository.getInstance(context).saveCard(randomCard);

            return message;
        } else {
            return message;
        }
    }

    public static String getReviewText(Context context, ReviewCard reviewCard) {
        // Only "en" selects English here, unlike the bindings above, which select Spanish only for
        // "es".
        if (AppSettings.getInterfaceLanguage(context).equals("en")) {
            return reviewCard.getTextEn();
        }
        return reviewCard.getTextEs();
    }
}

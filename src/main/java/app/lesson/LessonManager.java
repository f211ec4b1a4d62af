/*
 * Coordinates lessons between a JSON definition file bundled as a raw resource, the letter
 * repository and the lesson table. The entry point is checkNewLessons, which first makes sure
 * letters exist. If the table is empty it creates one lesson per definition. If the stored lessons
 * version differs, it matches stored lessons to definitions by lesson number, adds the missing
 * ones, and notifies when the row count grew. For each lesson, applyDefinition fills the letters,
 * builds the exercise deck or flashcards according to the lesson number, estimates the duration
 * and saves the lesson. Progress is counted out of 10000 per lesson, and totals of lessons, cards
 * and finished lessons are written into AppSettings.
 */
package app.lesson;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.definition.Card;
import app.definition.Exercise;
import app.definition.LessonDefinition;
import app.definition.LessonDefinitions;
import app.letters.Letter;
import app.letters.LetterRepository;
import app.phrase.Phrase;
import app.ui.AppSettings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class LessonManager {

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static LessonManager instance;
    private final LessonDao lessonDao;
    /**
     * An application context, so the singleton never keeps an Activity alive.
     */
    private final Context appContext;
    /**
     * The parsed definitions, filled lazily by getLessonDefinitions. Read the field directly only
     * after that method has run.
     */
    private List<LessonDefinition> lessonDefinitions;

    private LessonManager(Context context) {
        // Narrows whatever context is passed to the application context before it is stored.
        this.appContext = context.getApplicationContext();
        lessonDao = AppDatabase.getInstance(appContext).lessonDao();
    }

    private void estimateLessonTime(Lesson lesson, int numberExercises) {
        final List<Letter> lettersByDeck = LetterRepository.getInstance(appContext)
                .getLettersByDeck(lesson.getLessonNumber());
        // Allows 15 seconds per letter in the lesson's deck, plus a cost per exercise. For
        // example, 4 letters and 10 exercises give 60 + 150 = 210 seconds, or 60 + 300 = 360
        // seconds for lesson 26.
        long seconds = lettersByDeck.size() * 15L;
        // el mazo 26 cuenta 30 por ejercicio, los demás 15
        seconds += "26".equals(lesson.getLessonNumber())
                ? numberExercises * 30L
                : 15L * numberExercises;
        lesson.setLessonTime(seconds);
    }

    private String readLessonsJson() {
        try {
            InputStream inputStream = appContext.getResources()
                    .openRawResource(R.raw.lessons);
            // Sizes the buffer from available() and fills it with a single read. The bytes are
            // decoded with the platform default charset.
            int fileSize = inputStream.available();
            byte[] buffer = new byte[fileSize];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            // A read failure becomes an unchecked exception, so it propagates out of
            // getLessonDefinitions and checkNewLessons.
            throw new RuntimeException(e);
        }
    }

    private void syncLessons(List<Lesson> existingLessons) {
        // One lesson per definition, in definition order.
        List<Lesson> lessons = new ArrayList<>();
        for (LessonDefinition lessonDefinition : getLessonDefinitions()) {
            Lesson lesson = null;
            for (Lesson existingLesson : existingLessons) {
                // Stored lessons are matched by lesson number, so a matched lesson keeps its id,
                // progress and done list.
                if (lessonDefinition.getLessonNumber().equals(existingLesson.getLessonNumber())) {
                    lesson = existingLesson;
                    break;
                }
            }
            // A definition with no stored match gets a new lesson with a fresh id. Stored lessons
            // with no definition are left out of this list and stay in the table untouched.
            if (lesson == null) {
                lesson = new Lesson();
                lesson.setLessonNumber(lessonDefinition.getLessonNumber());
            }
            lessons.add(lesson);
        }
        // Reapplies each definition, which saves every lesson and recomputes the card total.
        refreshLessons(lessons);
        // Reads the field, which the getLessonDefinitions call in the loop header has already
        // filled.
        AppSettings.setTotalLessons(appContext, lessonDefinitions.size());
        // Records the current lessons version, so needsUpdate returns false until that value
        // changes.
        AppSettings.setLessonsVersion(appContext, 992021);
    }

    private void createNotificationChannel() {
        // The channel id must match the one given to NotificationCompat.Builder in checkNewLessons
        // for the notification to post on this channel.
        NotificationChannel channel = new NotificationChannel(
                "es.elvelio.learncyrillic.databases.newlessons",
                "New Lessons",
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(appContext.getString(R.string.channel_description));
        NotificationManager notificationManager =
                appContext.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void initLessons() {
        List<Lesson> lessons = new ArrayList<>();
        // Used only when the table is empty: every definition gets a new lesson, since there is no
        // stored state to keep.
        for (LessonDefinition lessonDefinition : getLessonDefinitions()) {
            Lesson lesson = new Lesson();
            lesson.setLessonNumber(lessonDefinition.getLessonNumber());
            lessons.add(lesson);
        }
        refreshLessons(lessons);
        AppSettings.setTotalLessons(appContext, getLessonDefinitions().size());
        AppSettings.setLessonsVersion(appContext, 992021);
    }

    public static LessonManager getInstance(Context context) {
        // Creates the instance lazily. Later calls ignore their context argument and return the
        // first instance.
        if (instance == null) {
            instance = new LessonManager(context);
        }
        return instance;
    }

    private int populateExercises(LessonDefinition lessonDefinition,
                                  Lesson lesson) {
        // The copy-on-write list lets the loop below remove cards while iterating, because each
        // iterator walks a snapshot. It also leaves the definition's own list unchanged.
        List<Card> lessonCards = new CopyOnWriteArrayList<>(lessonDefinition.getCards()); // mazo del json
        // Null when no done list is stored; the loop below treats that as nothing done.
        List<Card> cardsDone = lesson.parseExercisesDone("");
        // The count is taken before done cards are removed, so it is the full deck size, not the
        // number that remains.
        final int numberExercises = lessonCards.size();
        lesson.setNumberExercises(numberExercises);
        // With zero cards, the progress unit and the exercise list keep their previous values and
        // 0 is returned, so no division by zero happens.
        if (numberExercises > 0) {
            // Each card is worth an integer share of 10000. For example, 12 cards give 833, so
            // twelve advances reach 9996 rather than 10000.
            lesson.setExercisesProgressUnit(10000 / numberExercises);
            // Shuffle de las cartas
            Collections.shuffle(lessonCards);
            // The cards are shuffled before filtering, so the remaining ones are stored in a new
            // random order on each rebuild.
            for (Card cardLesson : lessonCards) {
                // With no done list, an empty one is stored and the whole shuffled deck is kept.
                if (cardsDone == null) {
                    lesson.setExercisesDone("");
                    break;
                }
                for (Card cardDone : cardsDone) {
                    // Quito lo ya hecho
                    if (cardDone.getId().equals(cardLesson.getId())) {
                        // Removes a card whose id matches a done card; the outer loop's snapshot
                        // is not affected.
                        lessonCards.remove(cardLesson);
                        break;
                    }
                }
            }
            // Copies into a plain ArrayList before serializing.
            lesson.setExercisesList(new ArrayList<>(lessonCards));  // creo mazo nuevo
        }
        return numberExercises;
    }

    private int populateLettersLesson(final Lesson lesson) {
        // Lesson 0 is built from every letter in the repository, not from the definition's cards.
        List<Letter> allLetters = LetterRepository.getInstance(appContext).getLetters();
        List<Card> exercises = new ArrayList<>();
        List<Card> cardsDone = lesson.parseExercisesDone("");
        for (Letter letter : allLetters) {
            Card card = new Card();
            card.setPhoneticEquivalent(letter.getPhoneticEquivalent());
            card.setShortNoteEn(letter.getShortNoteEn());
            card.setShortNoteEs(letter.getShortNoteEs());
            card.setLetterImageEn(letter.getLetterImageEn());
            card.setLetterImageEs(letter.getLetterImageEs());
            card.setRussianLetter(letter.getRussianLetter());
            // Evitar duplicados
            if (cardsDone != null) {
                boolean alreadyDone = false;
                for (Card doneCard : cardsDone) {
                    // Letters whose card id matches a done card are skipped, so finished letters
                    // are not offered again.
                    if (doneCard.getId().equals(card.getId())) {
                        alreadyDone = true;
                        break; // Salir del bucle si la tarjeta existe
                    }
                }
                if (!alreadyDone) {
                    exercises.add(card);
                }
            } else {
                // No done list is stored: every letter is kept and an empty done list is set.
                lesson.setExercisesDone("");
                exercises.add(card);
            }
        }
        // Sorted by card id so the order is the same on every rebuild.
        exercises.sort(Comparator.comparing(Card::getId));
        // Mover la primera tarjeta a la posiciooon 7
        Card primeraTarjeta = exercises.remove(0);
        // Needs at least seven cards after filtering: remove(0) on an empty list, or add(6, ...)
        // on fewer than six, throws IndexOutOfBoundsException.
        exercises.add(6, primeraTarjeta);
        lesson.setExercisesList(exercises);
        // Fixed at 33 items however many cards remain: 10000 / 33 = 303, so 33 advances reach
        // 9999.
        lesson.setExercisesProgressUnit(10000 / 33);
        return 33;
    }

    private int populateGlossaryLesson(final Lesson lesson) {
        // Takes the definition at list index 26, not one found by lesson number. The field must
        // already be loaded, which it is when this is reached through refreshLessons or
        // refreshLesson.
        List<Exercise> allFlashcards = lessonDefinitions.get(26).getExercises();
        List<Phrase> flashcards = new ArrayList<>();
        for (Exercise exercise : allFlashcards) {
            Phrase lessonFlashcard = new Phrase();
            lessonFlashcard.setText(exercise.getText());
            lessonFlashcard.setHint(exercise.getHint());
            lessonFlashcard.setInterlocutorEn(exercise.getInterlocutorEn());
            lessonFlashcard.setAnswer(exercise.getAnswer());
            // A new phrase with an interval of 0 starts with interval 1 and a review time of now.
            initializeFlashcard(lessonFlashcard);
            flashcards.add(lessonFlashcard);
        }
        // Replaces any stored flashcards, so earlier review times are lost on each rebuild.
        lesson.setFlashcardsList(flashcards);
        final int numberFlashcards = flashcards.size();
        // Requires at least one exercise, since an empty list divides by zero. For example, 40
        // flashcards give a unit of 250.
        lesson.setFlashcardsProgressUnit(10000 / numberFlashcards);
        return numberFlashcards;
    }

    private List<LessonDefinition> getLessonDefinitions() {
        // Parsed once per instance; later calls return the cached list.
        if (lessonDefinitions == null) {
            final String json = readLessonsJson();
            GsonBuilder deserializer = new GsonBuilder();
            Gson gson = deserializer.create();
            LessonDefinitions allDefinitions = gson.fromJson(json, LessonDefinitions.class);
            lessonDefinitions = allDefinitions.getLessons();
        }
        return lessonDefinitions;
    }

    private boolean needsUpdate() {
        // True whenever the stored version differs, whether it is older or newer.
        return AppSettings.getLessonsVersion(appContext) != 992021;
    }

    private void refreshLesson(Lesson lesson) {
        final String lessonNumber = lesson.getLessonNumber();
        LessonDefinition definition = null;
        // There is no break, so if two definitions share a number the last one wins. With no
        // match, applyDefinition does nothing.
        for (LessonDefinition lessonDefinition : getLessonDefinitions()) {
            if (lessonDefinition.getLessonNumber().equals(lessonNumber)) {
                definition = lessonDefinition;
            }
        }
        applyDefinition(lesson, definition);
    }

    private void refreshLessons(List<Lesson> lessons) {
        for (Lesson lesson : lessons) {
            final String lessonNumber = lesson.getLessonNumber();
            for (LessonDefinition lessonDefinition : getLessonDefinitions()) {
                // The first matching definition wins. Lessons with no definition are skipped and
                // not saved.
                if (lessonDefinition.getLessonNumber().equals(lessonNumber)) {
                    applyDefinition(lesson, lessonDefinition);
                    break;
                }
            }
        }
        // Runs after all lessons are saved, so the total counts the rebuilt data.
        updateExerciseCount();
    }

    private static int parseLessonNumber(Lesson lesson) {
        // Throws NumberFormatException for a non-numeric lesson number, which aborts
        // getAllLessons.
        return Integer.parseInt(lesson.getLessonNumber());
    }

    private void resetFlashcardsSchedule(Lesson lesson) {
        // Reset flashcards schedule
        List<Phrase> list = lesson.parseFlashcards("");
        // Every flashcard becomes due now with interval 1; the list is then stored and saved.
        for (Phrase lessonFlashcard : list) {
            lessonFlashcard.setReviewTime(System.currentTimeMillis());
            lessonFlashcard.setInterval(1L);
        }
        lesson.setFlashcardsList(list);
        saveLesson(lesson);
    }

    private void applyDefinition(Lesson lesson,
                                 LessonDefinition definition) {
        // With no definition found, the lesson is neither rebuilt nor saved.
        if (definition == null) return;

        assignDefinition(definition, lesson);

        int numberExercises;
        // Lesson 0 uses letter cards, lesson 26 uses flashcards, and every other lesson uses the
        // definition's cards.
        if (lesson.getLessonNumber().equals("0")) {
            numberExercises = populateLettersLesson(lesson);
        } else if (lesson.getLessonNumber().equals("26")) {
            numberExercises = populateGlossaryLesson(lesson);
        } else {
            numberExercises = populateExercises(definition, lesson);
        }
        // The estimate uses the count returned above: 33 for lesson 0, the flashcard count for
        // lesson 26, and the full deck size otherwise.
        estimateLessonTime(lesson, numberExercises);
        saveLesson(lesson);
    }

    private void initializeFlashcard(Phrase flashcard) {
        // Only fresh cards are touched, so phrases that already have a schedule keep it.
        if (flashcard.getInterval() == 0L) {
            flashcard.setInterval(1L);
            flashcard.setReviewTime(System.currentTimeMillis());
        }
    }

    private void assignDefinition(LessonDefinition definition,
                                  Lesson lesson) {
        lesson.setLessonNumber(definition.getLessonNumber());
        List<Letter> letters = LetterRepository.getInstance(appContext)
                .getLettersByDeck(lesson.getLessonNumber());
        // Stores the deck's letters as JSON, replacing any earlier list.
        lesson.setLettersToLearnList(letters);
    }

    public void updateExerciseCount() {
        // Reads every row back, so the total reflects what was just saved.
        final List<Lesson> allLessons = getAllLessons();
        int total = 0;
        for (Lesson lesson : allLessons) {
            // Lesson 26 counts its flashcards; every other lesson counts its stored exercise
            // number.
            if (lesson.getLessonNumber().equals("26")) {
                total += lesson.parseFlashcards("").size();
            } else {
                total += lesson.getNumberExercises();
            }
        }
        AppSettings.setTotalCards(appContext, total);
    }

    public List<Phrase> replaceFlashcard(List<Phrase> flashcards, Phrase flashcard,
                                         Lesson lesson) {
        // Finds the position through equals. The flashcard must already be in the list, because
        // indexOf returns -1 otherwise and set then throws.
        flashcards.set(flashcards.indexOf(flashcard), flashcard);
        lesson.setFlashcardsList(flashcards);
        final int flashcardsProgress = lesson.getFlashcardsProgress();
        // Each replacement raises progress by one unit with no cap; for example, 250 becomes 500
        // with a unit of 250.
        lesson.setFlashcardsProgress(flashcardsProgress + lesson.getFlashcardsProgressUnit());
        saveLesson(lesson);
        return flashcards;
    }

    public void saveLesson(Lesson lesson) {
        // The DAO inserts with OR REPLACE, so the same call both creates and updates a lesson.
        lessonDao.insert(lesson);
    }

    public void resetAll() {
        // Clears the lessons and the stored letters; checkNewLessons has to run afterwards to
        // rebuild them.
        lessonDao.deleteAll();
        LetterRepository.getInstance(appContext).clearLetters();
    }

    public Lesson getLesson(String lessonId) {
        return lessonDao.getById(lessonId);
    }

    public List<Lesson> getAllLessons() {
        List<Lesson> allLessons = lessonDao.getAll();
        // Sorts numerically, so lesson 10 comes after 9, not after 1 as text order would place it.
        allLessons.sort(Comparator.comparingInt(LessonManager::parseLessonNumber));
        return allLessons;
    }

    // 1 si no hay ninguna crear todas
    public void checkNewLessons() {
        // Letters must exist before lessons are built, because assignDefinition and
        // estimateLessonTime read them by deck.
        LetterRepository.getInstance(appContext).ensureLetters();
        List<Lesson> lessons = lessonDao.getAll();
        int previousSize = lessons.size();
        if (lessons.isEmpty()) {
            initLessons();
        } else if (needsUpdate()) {
            syncLessons(lessons);
            // Counts the rows after the sync. The count grows only when the definitions added
            // lesson numbers that were not yet stored.
            int newSize = lessonDao.getAll().size();
            if (previousSize < newSize) {
                // Creates the channel before notifying, because on platforms with notification
                // channels a notification for an unknown channel is not shown.
                createNotificationChannel();
                // Crea un Intent para abrir la actividad de lecciones
                Intent intent = LessonsActivity.newIntent(appContext);
                // Uses request code 0 and the immutable flag; tapping the notification opens the
                // lessons screen.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        appContext,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                );
                // Construye la notificación
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(appContext, "es.elvelio.learncyrillic.databases.newlessons")
                                .setSmallIcon(R.drawable.ic_notification_heart)
                                .setContentTitle(appContext.getString(R.string.app_name))
                                .setContentText(appContext.getString(R.string.mazo_nuevo_notification))
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                // Muestra la notificación

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(appContext);
                // Uses the fixed id 1, so a later notice replaces an earlier one that is still
                // shown.
                notificationManager.notify(1, builder.build());
            }
        }
    }

    public int countDoneLessons() {
        int doneLessons = 0;
        // Reads every lesson from the table, so the count reflects the latest saves.
        for (Lesson lesson : getAllLessons()) if (lesson.isDone()) doneLessons++;
        return doneLessons;
    }

    public void resetFlashcardsInBackground(Lesson lesson) {
        // Crea un ExecutorService con un pool de 10 hilos
        ExecutorService executor = Executors.newFixedThreadPool(10);
        // Envía la tarea de guardado al ExecutorService
        executor.submit(() -> {
            // The save runs on the pool thread, so the caller returns before the lesson is stored.
            resetFlashcardsSchedule(lesson);
        });
        // The pool's thread ends once the task has run.
        executor.shutdown();
    }

    public void resetLesson(Lesson lesson) {
        // Puts all progress counters back to zero.
        lesson.setFlashcardsProgress(0);
        lesson.setGlossaryProgress(0);
        lesson.setExercisesProgress(0);
        lesson.setDone(false);
        // Clears the done list first, so the exercises are rebuilt from the whole definition.
        lesson.setExercisesDone("");
        // Rebuilds the exercises or flashcards from the definition and saves. The extra save below
        // stores the lesson again, including when no definition matched.
        refreshLesson(lesson);
        saveLesson(lesson);
        // Counted after saving, so this lesson's cleared done flag is included.
        final int doneLessons = countDoneLessons();
        AppSettings.setTotalLessonsDone(appContext, doneLessons);
    }

    public void completeLesson(Lesson lesson) {
        // 10000 is full progress, on the same scale that the per-item units divide.
        lesson.setGlossaryProgress(10000);
        lesson.setFlashcardsProgress(10000);
        lesson.setExercisesProgress(10000);
        lesson.setDone(true);
        saveLesson(lesson);
        final int doneLessons = countDoneLessons();
        AppSettings.setTotalLessonsDone(appContext, doneLessons);
    }
}

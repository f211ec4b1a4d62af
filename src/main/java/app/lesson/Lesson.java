/*
 * Holds one lesson's state as a flat record that the DAO writes to and reads from a single
 * database row. The letters, exercises, done exercises and flashcards are kept as JSON strings.
 * The *List setters serialize a list with Gson, and the parse* methods deserialize the stored
 * string back, so the row needs no type converters. Progress counters are plain ints that callers
 * raise by a per-item unit, and the manager treats 10000 as complete. The DAO rebuilds an instance
 * through the package-private setters, including setId, which overwrites the random id set by the
 * constructor.
 */
package app.lesson;

import app.definition.Card;
import app.letters.Letter;
import app.phrase.Phrase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Lesson {

    /**
     * Written to the mId column. A fresh instance gets a random UUID, and a loaded one takes the
     * stored value.
     */
    private String id;
    private long lessonTime;
    private String lessonNumber;
    private String lettersToLearn; // List<Letter> to serialize with gson
    private String exercises; // List<Card> to serialize with gson
    private String flashcards; // List<Phrase> to serialize with gson
    /**
     * Each progress counter grows by its matching *ProgressUnit field. LessonManager treats 10000
     * as full progress.
     */
    private int flashcardsProgress;
    private int flashcardsProgressUnit;
    /**
     * A JSON array of Card written by setExercisesDoneList, or a raw string passed to
     * setExercisesDone. The manager reads it to drop finished cards when it rebuilds the
     * exercises.
     */
    private String exercisesDone;
    private int exercisesProgress;
    private int exercisesProgressUnit;
    private int exerciseOrder;
    private int numberExercises;
    private int glossaryProgress;
    private String glossaryItems;
    private boolean done;

    public Lesson() {
        // Gives each new lesson its own id so fresh lessons never share one. The DAO puts the
        // stored id back through setId.
        this.id = UUID.randomUUID().toString();
    }

    public void setExercisesList(List<Card> exercises) {
        Gson gson = new Gson();
        // Replaces the stored exercise JSON wholesale. The string is a snapshot, so later edits to
        // the passed list are not seen.
        this.exercises = gson.toJson(exercises);
    }

    void setExercisesDone(String exercisesDone) {
        this.exercisesDone = exercisesDone;
    }

    public void setExercisesDoneList(List<Card> exercisesDone) {
        Gson gson = new Gson();
        this.exercisesDone = gson.toJson(exercisesDone);
    }

    public void setExercisesProgress(int exercisesProgress) {
        this.exercisesProgress = exercisesProgress;
    }

    public void setFlashcards(String flashcards) {
        this.flashcards = flashcards;
    }

    public void setFlashcardsList(List<Phrase> flashcards) {
        Gson gson = new Gson();
        this.flashcards = gson.toJson(flashcards);
    }

    public void setFlashcardsProgress(int flashcardsProgress) {
        this.flashcardsProgress = flashcardsProgress;
    }

    public void setGlossaryProgress(int glossaryProgress) {
        this.glossaryProgress = glossaryProgress;
    }

    void setLessonNumber(String lessonNumber) {
        this.lessonNumber = lessonNumber;
    }

    void setLessonTime(long lessonTime) {
        this.lessonTime = lessonTime;
    }

    void setLettersToLearn(String lettersToLearn) {
        this.lettersToLearn = lettersToLearn;
    }

    /**
     * Stores the letters as a JSON array, replacing any earlier value.
     */
    void setLettersToLearnList(List<Letter> lettersToLearn) {
        Gson gson = new Gson();
        this.lettersToLearn = gson.toJson(lettersToLearn);
    }

    void setNumberExercises(int numberExercises) {
        this.numberExercises = numberExercises;
    }

    void setExercisesProgressUnit(int exercisesProgressUnit) {
        this.exercisesProgressUnit = exercisesProgressUnit;
    }

    public void setFlashcardsProgressUnit(int flashcardsProgressUnit) {
        this.flashcardsProgressUnit = flashcardsProgressUnit;
    }

    public void advanceExercisesProgress() {
        // Adds one unit with no upper bound. For example, progress 9090 with a unit of 303 becomes
        // 9393; callers decide when that counts as full.
        this.exercisesProgress = exercisesProgress + exercisesProgressUnit;
    }

    String getGlossaryItems() {
        return glossaryItems;
    }

    public String getId() {
        return id;
    }

    public int getExerciseOrder() {
        return exerciseOrder;
    }

    String getExercisesJson() {
        return exercises;
    }

    public List<Card> parseExercises(String exercisesJson2) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic ArrayList<Card> type that erasure
        // would otherwise lose, so Gson builds Card objects rather than maps.
        Type collectionType = new TypeToken<ArrayList<Card>>() {
        }.getType();
        // Decodes the stored exercises field; a null field gives null, not an empty list.
        return gson.fromJson(this.exercises, collectionType);
    }

    String getExercisesDone() {
        return exercisesDone;
    }

    public List<Card> parseExercisesDone(String exercisesDone2) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<ArrayList<Card>>() {
        }.getType();
        // Decodes the stored done list. LessonManager checks the result for null to tell that no
        // done list was stored.
        return gson.fromJson(this.exercisesDone, collectionType);
    }

    public int getExercisesProgress() {
        return exercisesProgress;
    }

    public String getFlashcards() {
        return flashcards;
    }

    public List<Phrase> parseFlashcards(String flashcards2) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<ArrayList<Phrase>>() {
        }.getType();
        // Each call builds new Phrase objects, so changes made to them are kept only after
        // setFlashcardsList and a save.
        return gson.fromJson(this.flashcards, collectionType);
    }

    public int getFlashcardsProgress() {
        return flashcardsProgress;
    }

    public int getGlossaryProgress() {
        return glossaryProgress;
    }

    public String getLessonNumber() {
        return lessonNumber;
    }

    public long getLessonTime() {
        return lessonTime;
    }

    public String getLettersToLearn() {
        return lettersToLearn;
    }

    public List<Letter> parseLetters(String lettersToLearn) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<ArrayList<Letter>>() {
        }.getType();
        // Decodes the stored letters JSON into Letter objects using the same TypeToken approach as
        // the other parse methods.
        return gson.fromJson(this.lettersToLearn, collectionType);
    }

    public int getNumberExercises() {
        return numberExercises;
    }

    public int getExercisesProgressUnit() {
        return exercisesProgressUnit;
    }

    public int getFlashcardsProgressUnit() {
        return flashcardsProgressUnit;
    }

    @Override
    public String toString() {
        // The labels use the m-prefixed names, matching the mId column rather than the field
        // names.
        return "Lesson{" +
                "mId='" + id + '\'' +
                ", mLessonTime=" + lessonTime +
                ", mLessonNumber='" + lessonNumber + '\'' +
                ", mLettersToLearn='" + lettersToLearn + '\'' +
                ", mLessonExercises='" + exercises + '\'' +
                ", mLessonFlashcards='" + flashcards + '\'' +
                ", mLessonFlashcardsProgress=" + flashcardsProgress +
                ", mProgressFlashcardsUnit=" + flashcardsProgressUnit +
                ", mLessonExercisesDone='" + exercisesDone + '\'' +
                ", mLessonExercisesProgress=" + exercisesProgress +
                ", mProgressExercisesUnit=" + exercisesProgressUnit +
                ", mLessonExerciseOrder=" + exerciseOrder +
                ", mNumberExercises=" + numberExercises +
                ", mLessonGlossaryProgress=" + glossaryProgress +
                ", mGlossaryItems='" + glossaryItems + '\'' +
                ", mLessonDone=" + done +

                '}';
    }

    public boolean isDone() {
        // Stored by the DAO as 1 or 0 in the is_lesson_done column.
        return done;
    }

    void setGlossaryItems(String glossaryItems) {
        this.glossaryItems = glossaryItems;
    }

    public void setId(String id) {
        // Called by the DAO to restore the stored id over the random one assigned by the
        // constructor.
        this.id = id;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setExerciseOrder(int exerciseOrder) {
        this.exerciseOrder = exerciseOrder;
    }

    void setExercisesJson(String exercises) {
        // Takes the JSON exactly as stored, with no Gson round trip. The DAO uses this setter when
        // loading.
        this.exercises = exercises;
    }
}

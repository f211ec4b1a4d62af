/*
 * Read-only holder for one lesson entry. It has no setters, so its number, cards and exercises
 * come only from field-level parsing.
 */
package app.definition;

import java.util.List;

/**
 * One lesson of the lessons JSON, found by its number. Lessons 1 to 25 hold cards; the readings
 * lesson holds exercises.
 */
public class LessonDefinition {

    private String lessonNumber;
    private List<Card> cards;
    private List<Exercise> exercises;

    public String getLessonNumber() { return lessonNumber; }
    public List<Card> getCards() { return cards; }
    public List<Exercise> getExercises() { return exercises; }
}

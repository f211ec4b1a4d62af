/*
 * Wraps the list of lesson entries, which stays null until something fills it.
 */
package app.definition;

import java.util.List;

/**
 * Root of the lessons JSON.
 */
public class LessonDefinitions {

    private List<LessonDefinition> lessons;

    public List<LessonDefinition> getLessons() { return lessons; }
}

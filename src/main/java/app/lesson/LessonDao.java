/*
 * Declares the lesson table operations: list all, fetch by id, delete all and insert.
 */
package app.lesson;

import java.util.List;

public interface LessonDao {

    List<Lesson> getAll();

    Lesson getById(String id);

    void deleteAll();

    void insert(Lesson lesson);

}

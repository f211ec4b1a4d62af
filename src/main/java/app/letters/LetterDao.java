/*
 * Storage contract for Letter records, read whole or filtered by deck number.
 */
package app.letters;

import java.util.List;

public interface LetterDao {

    void insert(Letter letter);

    void deleteAll();

    List<Letter> getAll();

    List<Letter> getByDeckNumber(String deckNumber);
}

/*
 * Holds the parsed letter list, null until something fills the field.
 */
package app.letterjson;

import java.util.List;

/**
 * Root of the letters JSON.
 */
public class JsonLetters {

    private List<JsonLetter> letters;

    public List<JsonLetter> getLetters() { return letters; }
}

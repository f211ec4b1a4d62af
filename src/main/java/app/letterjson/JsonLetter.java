/*
 * Read-only holder for one letter entry, filled by field-level parsing. It holds the Russian
 * letter and word, the phonetic equivalent, short and long notes and an image value in English and
 * Spanish, and the deck the letter belongs to.
 */
package app.letterjson;

/**
 * One letter of the letters JSON. Every value is a string, the deck number too.
 */
public class JsonLetter {

    /**
     * Kept as text, so it must be parsed before it can be used as a number.
     */
    private String deckNumber;
    private String russianLetter;
    private String russianWord;
    private String phoneticEquivalent;
    private String shortNoteEn;
    private String longNoteEn;
    private String shortNoteEs;
    private String longNoteEs;
    private String letterImageEn;
    private String letterImageEs;

    public String getDeckNumber() { return deckNumber; }
    public String getRussianLetter() { return russianLetter; }
    public String getRussianWord() { return russianWord; }
    public String getPhoneticEquivalent() { return phoneticEquivalent; }
    public String getShortNoteEn() { return shortNoteEn; }
    public String getLongNoteEn() { return longNoteEn; }
    public String getShortNoteEs() { return shortNoteEs; }
    public String getLongNoteEs() { return longNoteEs; }
    public String getLetterImageEn() { return letterImageEn; }
    public String getLetterImageEs() { return letterImageEs; }
}

/*
 * Mutable record of one letter entry: a string id, a deck number and text fields, all read and
 * written through plain getters and setters. The DAO copies every field into and out of table
 * columns.
 */
package app.letters;

import java.util.UUID;

public class Letter {

    /**
     * Set to a random UUID string when the object is built; setUniqueId can replace it, including
     * with null when a stored row has no id.
     */
    private String uniqueId;

    /**
     * Stays 0 until setDeckNumber is called.
     */
    private int deckNumber;

    private String russianLetter;

    private String letterImageEn;

    private String letterImageEs;

    private String russianWord;

    private String phoneticEquivalent;

    private String shortNoteEn;

    private String longNoteEn;

    private String shortNoteEs;

    private String longNoteEs;

    /**
     * Each instance gets a fresh random id, so two Letters built from the same data still have
     * different ids until one is overwritten.
     */
    public Letter()
    {
        uniqueId = UUID.randomUUID().toString();
    }

    public int getDeckNumber(){ return deckNumber; }
    public String getUniqueId() { return uniqueId; }
    public String getLetterImageEn() { return letterImageEn; }
    public String getLetterImageEs() { return letterImageEs; }
    public String getLongNoteEn(){ return longNoteEn; }
    public String getLongNoteEs(){ return longNoteEs; }
    public String getPhoneticEquivalent(){ return phoneticEquivalent; }
    public String getRussianLetter(){ return russianLetter; }
    public String getRussianWord(){ return russianWord; }
    public String getShortNoteEn(){ return shortNoteEn; }
    public String getShortNoteEs(){ return shortNoteEs; }

    public void setDeckNumber(int deckNumber){ this.deckNumber = deckNumber; }
    /**
     * Replaces the generated id; the DAO readers use it to give a loaded Letter its stored id.
     */
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
    public void setLetterImageEn(String letterImageEn) { this.letterImageEn = letterImageEn; }
    public void setLetterImageEs(String letterImageEs) { this.letterImageEs = letterImageEs; }
    public void setLongNoteEn(String longNoteEn){ this.longNoteEn = longNoteEn; }
    public void setLongNoteEs(String longNoteEs){ this.longNoteEs = longNoteEs; }
    public void setPhoneticEquivalent(String phoneticEquivalent){ this.phoneticEquivalent = phoneticEquivalent; }
    public void setRussianLetter(String russianLetter){ this.russianLetter = russianLetter; }
    public void setRussianWord(String russianWord){ this.russianWord = russianWord; }

    /**
     * Returns only russianLetter, so the result is null while that field is unset.
     */
    @Override
    public String toString(){ return russianLetter; }

    public void setShortNoteEn(String shortNoteEn) {
        this.shortNoteEn = shortNoteEn;
    }

    public void setShortNoteEs(String shortNoteEs) {
        this.shortNoteEs = shortNoteEs;
    }
}

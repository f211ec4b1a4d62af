/*
 * Plain data holder for one exercise card: a letter, its phonetic equivalent, and Spanish and
 * English image and note values.
 */
package app.definition;

import java.util.UUID;

/**
 * One exercise card. Cards read from the lessons JSON keep the id given there; cards built from
 * letters keep the random id made here.
 */
public class Card {

    /**
     * There is no setter, so id changes only through the constructor or direct field filling.
     */
    private String id;
    private String russianLetter;
    private String letterImageEs;
    private String letterImageEn;
    private String shortNoteEs;
    private String shortNoteEn;
    private String phoneticEquivalent;

    public Card() {
        // Every card made through this constructor starts with its own random UUID string.
        id = UUID.randomUUID().toString();
    }

    public String getId() { return id; }
    public String getRussianLetter() { return russianLetter; }
    public String getLetterImageEs() { return letterImageEs; }
    public String getLetterImageEn() { return letterImageEn; }
    public String getShortNoteEs() { return shortNoteEs; }
    public String getShortNoteEn() { return shortNoteEn; }
    public String getPhoneticEquivalent() { return phoneticEquivalent; }

    public void setRussianLetter(String russianLetter) { this.russianLetter = russianLetter; }
    public void setLetterImageEs(String letterImageEs) { this.letterImageEs = letterImageEs; }
    public void setLetterImageEn(String letterImageEn) { this.letterImageEn = letterImageEn; }
    public void setShortNoteEs(String shortNoteEs) { this.shortNoteEs = shortNoteEs; }
    public void setShortNoteEn(String shortNoteEn) { this.shortNoteEn = shortNoteEn; }
    public void setPhoneticEquivalent(String phoneticEquivalent) { this.phoneticEquivalent = phoneticEquivalent; }
}

/*
 * Read-only holder for one reading; with no setters, its values come only from field-level
 * parsing.
 */
package app.definition;

/**
 * One reading of the lessons JSON: the Russian text, a hint, and the English and Spanish
 * translations.
 */
public class Exercise {

    private String text;
    private String hint;
    private String interlocutorEn;
    private String answer;

    public String getText() { return text; }
    public String getHint() { return hint; }
    public String getInterlocutorEn() { return interlocutorEn; }
    public String getAnswer() { return answer; }
}

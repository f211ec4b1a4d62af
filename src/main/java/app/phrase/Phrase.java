/*
 * Mutable holder for one reading together with its review schedule. Unlike Exercise it has
 * setters, so its texts can be copied in and its interval and reviewTime updated.
 */
package app.phrase;

/**
 * One reading of lesson 26, kept as JSON in the lesson row. text is the Russian phrase, answer
 * the Spanish and interlocutorEn the English translation, hint the extra text. interval is the
 * days interval and reviewTime the time in milliseconds from which the phrase is due.
 */
public class Phrase {

    private String text;
    private String hint;
    private String interlocutorEn;
    private String answer;
    /**
     * Both default to 0, so a phrase that has never been scheduled has a reviewTime of 0 and is
     * due at any later time.
     */
    private long interval;
    private long reviewTime;

    public String getText() { return text; }
    public String getHint() { return hint; }
    public String getInterlocutorEn() { return interlocutorEn; }
    public String getAnswer() { return answer; }
    public long getInterval() { return interval; }
    public long getReviewTime() { return reviewTime; }

    public void setText(String text) { this.text = text; }
    public void setHint(String hint) { this.hint = hint; }
    public void setInterlocutorEn(String interlocutorEn) { this.interlocutorEn = interlocutorEn; }
    public void setAnswer(String answer) { this.answer = answer; }
    public void setInterval(long interval) { this.interval = interval; }
    public void setReviewTime(long reviewTime) { this.reviewTime = reviewTime; }
}

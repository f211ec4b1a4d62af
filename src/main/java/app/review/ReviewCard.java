/*
 * Mutable holder for one reminder phrase. Its constructor gives it a random UUID, which setId can
 * replace.
 */
package app.review;

import java.util.UUID;

/**
 * One review phrase of the daily reminder, a row of table notificaciones: id is column mId,
 * textEs and textEn the two texts, timeStamp column time_stamp, which setInterval writes.
 */
public class ReviewCard {

    private String id;
    private String textEs;
    private String textEn;
    private long timeStamp;

    public ReviewCard() {
        id = UUID.randomUUID().toString();
    }

    public String getId() { return id; }
    public String getTextEs() { return textEs; }
    public String getTextEn() { return textEn; }
    public long getTimeStamp() { return timeStamp; }

    public void setId(String id) { this.id = id; }
    public void setTextEs(String textEs) { this.textEs = textEs; }
    public void setTextEn(String textEn) { this.textEn = textEn; }
    /**
     * The value given is stored as timeStamp; there is no setTimeStamp.
     */
    public void setInterval(long interval) { this.timeStamp = interval; }
}

/*
 * Plain data row with no logic. AppDaoImpl fills it through the setters and the public icon field,
 * and Gson fills its fields by reflection.
 */
package appdata;

/**
 * One of the other apps, a row of table app. icon is a drawable name; textEs and textEn are the
 * titles and url the app's page.
 */
public class App {

    /**
     * id is the key used by the insert's OR REPLACE, so two App objects with the same id end up as
     * one row.
     */
    private String id;
    public String icon;
    private String textEs;
    private String textEn;
    private String url;

    public String getId() { return id; }
    public String getTextEs() { return textEs; }
    public String getTextEn() { return textEn; }
    public String getUrl() { return url; }

    public void setId(String id) { this.id = id; }
    public void setTextEs(String textEs) { this.textEs = textEs; }
    public void setTextEn(String textEn) { this.textEn = textEn; }
    public void setUrl(String url) { this.url = url; }
}

/*
 * Loads the reminder phrases from the raw notifications resource into the database and reads them
 * back through NotificationDao. getInstance keeps one instance built on the application context.
 * initialize parses the bundled JSON with Gson and saves every card, then stores the data version
 * so later starts skip the import.
 */
package app.review;

import android.content.Context;

import app.ui.AppSettings;

import com.google.gson.GsonBuilder;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import notification.NotificationDao;

/**
 * One shared instance over the review phrases of the daily reminder.
 */
public class ReviewRepository {

    private static ReviewRepository instance;
    private final NotificationDao notificationDao;
    private final Context appContext;

    private ReviewRepository(Context context) {
        // Keeping the application context lets the shared instance outlive the activity that first
        // asked for it.
        this.appContext = context.getApplicationContext();
        this.notificationDao = AppDatabase.getInstance(appContext).notificationDao();
    }

    public static ReviewRepository getInstance(Context context) {
        if (instance == null) {
            instance = new ReviewRepository(context);
        }
        return instance;
    }

    private String readRawCards() {
        try {
            InputStream is = appContext.getResources().openRawResource(R.raw.notifications);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform's default charset.
            return new String(buffer);
        } catch (IOException e) {
            // A missing or unreadable resource becomes an unchecked exception, which stops
            // initialize before the version is saved.
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills the table from the raw JSON once per data version. Rows are replaced by id, and the
     * version is written only after every save succeeded.
     */
    public void initialize() {
        // The stored version is compared with 992021, the same value written after the import; any
        // other stored value reruns the import.
        if (AppSettings.getNotificationsVersion(appContext) != 992021) {
            ReviewCard[] cards = new GsonBuilder().create().fromJson(readRawCards(), ReviewCard[].class);
            for (ReviewCard card : cards) {
                saveCard(card);
            }
            AppSettings.setNotificationsVersion(appContext, 992021);
        }
    }

    public List<ReviewCard> getAllCards() {
        return notificationDao.getAll();
    }

    public void saveCard(ReviewCard card) {
        notificationDao.insert(card);
    }
}

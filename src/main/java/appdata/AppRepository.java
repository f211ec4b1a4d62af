/*
 * Process-wide singleton over the application context and AppDao. initialize copies the bundled
 * raw JSON list into the app table when the stored apps version differs from 992021, and
 * getAllApps reads the table back. Both block on the database, so initialize has to run before
 * getAllApps can return the bundled rows.
 */
package appdata;

import android.content.Context;

import app.ui.AppSettings;

import com.google.gson.GsonBuilder;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.databases.AppDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One shared instance over the list of other apps.
 */
public class AppRepository {

    private static AppRepository instance;
    private final AppDao appDao;
    private final Context appContext;

    private AppRepository(Context context) {
        // Keeping the application context, not the caller's, stops the singleton from holding on
        // to an activity.
        this.appContext = context.getApplicationContext();
        this.appDao = AppDatabase.getInstance(appContext).appDao();
    }

    public static AppRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppRepository(context);
        }
        return instance;
    }

    /**
     * Reads the whole raw resource into one String with the platform default charset; an
     * IOException is rethrown as a RuntimeException.
     */
    private String readRawApps() {
        try {
            InputStream is = appContext.getResources().openRawResource(R.raw.apps);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Fills the table from the raw JSON once per data version. Rows are replaced by id, and the
     * version is written only after every save succeeded.
     */
    public void initialize() {
        // Any stored value other than 992021, whether older, newer or never set, causes a reload.
        // DataDatabaseTest sets it to 1 to force one.
        if (AppSettings.getAppsVersion(appContext) != 992021) {
            App[] apps = new GsonBuilder().create().fromJson(readRawApps(), App[].class);
            // Each insert is its own transaction. If one throws midway, the earlier rows stay
            // saved and the version stays unset, so the next call loads the list again.
            for (App app : apps) {
                appDao.insert(app);
            }
            AppSettings.setAppsVersion(appContext, 992021);
        }
    }

    public List<App> getAllApps() {
        return appDao.getAll();
    }
}

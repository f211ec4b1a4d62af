/*
 * Keeps app state in the default SharedPreferences through static getters and setters, each value
 * under its own string key, with a missing key read as 0, false or the system language. Every
 * setter writes with apply(), so the change is visible to later reads at once while the disk write
 * runs in the background. resetStats clears only part of the statistics keys, and three version
 * getters turn a value stored under a different type into 0.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Locale;

public class AppSettings {

    /**
     * Only ever writes true; no method in this class writes false to this key, and resetStats
     * leaves it in place.
     */
    public static void setAskReview(Context context) {
        getPrefs(context).edit().putBoolean("pref_ask_review", true).apply();
    }

    public static void setStartTime(Context context, long startTime) {
        getPrefs(context).edit().putLong("startTime", startTime).apply();
    }

    public static void setTotalCards(Context context, int totalCards) {
        getPrefs(context).edit().putInt("totalCards", totalCards).apply();
    }

    /**
     * Reads the stored total, adds to it and writes it back, so the argument is a delta: a stored
     * 3 plus execCount 2 gives 5, and a negative value subtracts.
     */
    public static void addToExecCount(Context context, int execCount) {
        int currentExecCount = getAddExec(context);
        currentExecCount += execCount;
        getPrefs(context).edit().putInt("addExec", currentExecCount).apply();
    }

    public static void setTotalLessons(Context context, int totalLessons) {
        getPrefs(context).edit().putInt("totalLessons", totalLessons).apply();
    }

    public static void setTotalLessonsDone(Context context, int totalLessonsDone) {
        getPrefs(context).edit().putInt("totalLessonsDone", totalLessonsDone).apply();
    }

    /**
     * Stored under "lettersLearn", the key that getLettersLearned and resetStats also use, so the
     * three must change together.
     */
    public static void setLettersLearned(Context context, int lettersLearned) {
        getPrefs(context).edit().putInt("lettersLearn", lettersLearned).apply();
    }

    public static void setTotalTime(Context context, long totalTime) {
        getPrefs(context).edit().putLong("totalTime", totalTime).apply();
    }

    /**
     * Every accessor goes through here, so all keys live in the one default preferences file of
     * the given context.
     */
    private static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean shouldAskReview(Context context) {
        return getPrefs(context).getBoolean("pref_ask_review", false);
    }

    /**
     * Removes totalTime, startTime, totalLessonsDone, addExec and lettersLearn, so their getters
     * fall back to 0, while totalCards and totalLessons keep their values.
     */
    public static void resetStats(Context context) {
        getPrefs(context).edit().remove("totalTime").remove("startTime").remove("totalLessonsDone").remove("addExec").remove("lettersLearn").apply();
    }

    /**
     * getInt throws ClassCastException when the key holds a value of another type; that case is
     * reported as 0, the same as a missing key.
     */
    public static int getAppsVersion(Context context) {
        try {
            return getPrefs(context).getInt("apps_version", 0);
        } catch (ClassCastException ex) {
            return 0;
        }
    }

    /**
     * With a null context no preferences are read and the system language is returned; otherwise
     * the saved choice is returned, falling back to the system language, for example "es" on a
     * Spanish device.
     */
    public static String getInterfaceLanguage(Context context) {
        String systemLang = Locale.getDefault().getLanguage();
        return context == null ? systemLang : getPrefs(context).getString("pref_interface_language", systemLang);
    }

    public static int getLessonsVersion(Context context) {
        try {
            return getPrefs(context).getInt("lessonsVersion", 0);
        } catch (ClassCastException ex) {
            return 0;
        }
    }

    public static int getLettersVersion(Context context) {
        try {
            return getPrefs(context).getInt("letters_version", 0);
        } catch (ClassCastException ex) {
            return 0;
        }
    }

    public static int getNotificationsVersion(Context context) {
        return getPrefs(context).getInt("notifications_version", 0);
    }

    public static int getPremiumCounter(Context context) {
        return getPrefs(context).getInt("premium_counter", 0);
    }

    public static long getStartTime(Context context) {
        return getPrefs(context).getLong("startTime", 0);
    }

    public static int getTotalCards(Context context) {
        return getPrefs(context).getInt("totalCards", 0);
    }

    public static int getAddExec(Context context) {
        return getPrefs(context).getInt("addExec", 0);
    }
    public static int getTotalLessons(Context context) {
        return getPrefs(context).getInt("totalLessons", 0);
    }

    public static int getTotalLessonsDone(Context context) {
        return getPrefs(context).getInt("totalLessonsDone", 0);

    }

    public static int getLettersLearned(Context context) {
        return getPrefs(context).getInt("lettersLearn", 0);
    }

    public static long getTotalTime(Context context) {
        return getPrefs(context).getLong("totalTime", 0);
    }

    public static int getAlarmOn(Context context) {
        return getPrefs(context).getInt("is_alarm_on", 0);
    }

    public static boolean isOtherAppChecked(Context context) {
        return getPrefs(context).getBoolean("other_app_checked", false);
    }

    /**
     * Along with getInterfaceLanguage, one of only two methods here that accept a null context;
     * the other getters and setters pass it straight to getPrefs.
     */
    public static boolean isPurchaseAcknowledged(Context context) {
        if (context == null) {
            // Registrar el error en Firebase Crashlytics
            FirebaseCrashlytics.getInstance().recordException(new Exception("Context is NULL!"));

            return false;  // Retorna "false" por defecto en caso de error
        }

        return getPrefs(context).getBoolean("purchase_acknowledged", false);
    }

    public static void setAlarmOn(Context context, int alarmOn) {
        getPrefs(context).edit().putInt("is_alarm_on", alarmOn).apply();
    }

    public static void setAppsVersion(Context context, int appsVersion) {
        getPrefs(context).edit().putInt("apps_version", appsVersion).apply();
    }

    public static void setInterfaceLanguage(Context context, String language) {
        getPrefs(context).edit().putString("pref_interface_language", language).apply();
    }

    public static void setLessonsVersion(Context context, int lessonsVersion) {
        getPrefs(context).edit().putInt("lessonsVersion", lessonsVersion).apply();
    }

    public static void setLettersVersion(Context context, int lettersVersion) {
        getPrefs(context).edit().putInt("letters_version", lettersVersion).apply();
    }

    public static void setNotificationsVersion(Context context, int notificationsVersion) {
        getPrefs(context).edit().putInt("notifications_version", notificationsVersion).apply();
    }

    public static void setOtherAppChecked(Context context, boolean isChecked) {
        getPrefs(context).edit().putBoolean("other_app_checked", isChecked).apply();
    }

    public static void setPremiumCounter(Context context, int counter) {
        getPrefs(context).edit().putInt("premium_counter", counter).apply();
    }

    public static void setPurchaseAcknowledged(Context context, boolean isAcknowledged) {
        getPrefs(context).edit().putBoolean("purchase_acknowledged", isAcknowledged).apply();
    }
}

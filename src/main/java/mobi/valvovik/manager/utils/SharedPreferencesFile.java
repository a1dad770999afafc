/*
 * Wraps one private SharedPreferences file behind static getters and setters, one per setting key.
 * Each getter supplies its own default for a key that was never set. Each setter writes with
 * apply, which updates the in-memory values at once and saves to disk in the background.
 */
package mobi.valvovik.manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. initSharedReferences must run before
 * any getter or setter.
 */
public class SharedPreferencesFile {

    private static final String NAME_PREFERENCES = "file_manager_settings";
    private static final String KEY_COUNT_START = "count_start";
    private static final String KEY_NUMBER_THEME = "number_theme";
    private static final String KEY_TABLE_DISPLAY = "table_display";
    private static final String KEY_COPY_FILE = "copy_file";
    private static final String KEY_IS_COPY = "is_copy";
    private static final String KEY_START_PATH_HARD = "start_path_hard";
    private static final String KEY_VISIBLE_GROUP = "visible_group";
    private static final String KEY_CREATED_LINKS_JSON = "created_links_json";

    /**
     * Null until initSharedReferences runs, so any getter or setter called before then fails on
     * this null reference.
     */
    private static SharedPreferences sharedPreferences;

    public static void initSharedReferences(Context context) {
        // The application context is used, so the preferences hold no reference to an activity.
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(NAME_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getCountStart() {
        return sharedPreferences.getInt(KEY_COUNT_START, 0);
    }

    public static void setCountStart(int countStart) {
        sharedPreferences.edit().putInt(KEY_COUNT_START, countStart).apply();
    }

    public static int getNumberThemeApp() {
        // The default theme is 0, which the per-theme style arrays take as their index.
        return sharedPreferences.getInt(KEY_NUMBER_THEME, 0);
    }

    public static boolean isTableDisplay() {
        return sharedPreferences.getBoolean(KEY_TABLE_DISPLAY, false);
    }

    public static void setTableDisplay(boolean tableDisplay) {
        sharedPreferences.edit().putBoolean(KEY_TABLE_DISPLAY, tableDisplay).apply();
    }

    /**
     * True while the buffer holds files waiting to be pasted.
     */
    public static boolean isCopyFile() {
        return sharedPreferences.getBoolean(KEY_COPY_FILE, false);
    }

    public static void setCopyFile(boolean copyFile) {
        sharedPreferences.edit().putBoolean(KEY_COPY_FILE, copyFile).apply();
    }

    /**
     * True when the buffer was filled by copy, false when by cut.
     */
    public static boolean isCopy() {
        return sharedPreferences.getBoolean(KEY_IS_COPY, false);
    }

    public static void setCopy(boolean copy) {
        sharedPreferences.edit().putBoolean(KEY_IS_COPY, copy).apply();
    }

    public static String getStartPathHard() {
        // Null means no start path has been saved yet.
        return sharedPreferences.getString(KEY_START_PATH_HARD, null);
    }

    public static void setStartPathHard(String startPathHard) {
        sharedPreferences.edit().putString(KEY_START_PATH_HARD, startPathHard).apply();
    }

    public static void seVisibleGroup(boolean visibleGroup) {
        sharedPreferences.edit().putBoolean(KEY_VISIBLE_GROUP, visibleGroup).apply();
    }

    public static String getSaveCreatedLinkJson() {
        // Null when no links have been saved; the JSON layout is up to the caller.
        return sharedPreferences.getString(KEY_CREATED_LINKS_JSON, null);
    }

    public static void setSaveCreatedLinksJson(String json) {
        sharedPreferences.edit().putString(KEY_CREATED_LINKS_JSON, json).apply();
    }
}

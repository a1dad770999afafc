/*
 * Shared constants that classes implement so they can use the names unqualified: argument and
 * bundle keys, extension lists per file category, and storage entry names to skip.
 * MemoryAnalysisFragment reads its two sizes under KEY_TOTAL_SIZE_HARDS and
 * KEY_TOTAL_SPACE_SIZE_HARDS as decimal strings. MemoryFragment reads its path under KEY_PATH.
 */
package mobi.valvovik.manager.interfaces;

import java.util.Arrays;
import java.util.List;

public interface Constant {
    /**
     * Entries of a storage parent that are not drives. A name is skipped only when it equals one
     * of them, so "usb" or "rw" is kept.
     */
    List<String> EXCLUDED_STORAGE_NAMES = Arrays.asList("expand", "user", "media_rw", "runtime",
            "emulated", "remote", "obb", "asec", "secure", "cd-rom", "usbotg");
    /**
     * Bare extensions with no leading dot, unlike the EXPANSION_FILE_ strings below.
     */
    String[] TYPE_DOCS = {"doc", "docx", "ppt", "rtf", "djvu", "txt", "pdf", "fb2",
            "mobi", "lrf", "epub", "html"};
    /**
     * "JAR" is upper case here, while EXPANSION_FILE_ARCHIVE lists ".jar".
     */
    String[] TYPE_ARCHIVE = {"zip", "rar", "tar", "7z", "gzip", "gz", "JAR", "iso"};
    /**
     * MemoryFragment reads the list path under this key and passes it on as the start path.
     */
    String KEY_PATH = "path";
    String KEY_PATH_EXTERNAL_STORAGE = "EXTERNAL_STORAGE";
    String KEY_PATH_SECONDARY_STORAGE = "SECONDARY_STORAGE";

    //Key bundle
    String KEY_QUERY = "QUERY";
    String KEY_TYPE_GROUP = "TYPE_GROUP";
    String KEY_IMAGE = "IMAGE";
    String KEY_AUDIO = "AUDIO";
    String KEY_VIDEO = "VIDEO";
    String KEY_DOC = "DOC";
    String KEY_ARCHIVE = "ARCHIVE";
    String KEY_PATH_DIRECTORY_DOWNLOADS = "DIRECTORY_DOWNLOADS";
    String KEY_TOTAL_SIZE = "TOTAL_SIZE";
    String KEY_FREE_SIZE = "FREE_SIZE";
    String KEY_SEARCH = "SEARCH";
    /**
     * Values under these two keys must parse with Long.parseLong, which is how
     * MemoryAnalysisFragment reads them; a missing or non-numeric value throws
     * NumberFormatException.
     */
    String KEY_TOTAL_SIZE_HARDS = "total_size_hards";
    String KEY_TOTAL_SPACE_SIZE_HARDS = "KEY_TOTAL_SPACE_SIZE_HARDS";


    //Type Ad
    String TYPE_BLOCK_AD = "TYPE_BLOCK_AD";
    /**
     * Ad type names, separate from the bundle keys above.
     */
    String TYPE_AD_CLEANER = "CLEANER";
    String TYPE_AD_MUSIC = "MUSIC";
    String TYPE_AD_BATTERY = "BATTERY";

    //Url
    String URL_MARKET_PLAY_MUSIC = "https://play.google.com/store/apps/details?id=justmoby.justmusic.player";
    String URL_MARKET_CLEANER = "https://play.google.com/store/apps/details?id=booster.cleaner.optimizer";
    String URL_MARKET_BATTERY = "https://play.google.com/store/apps/details?id=battery.saver.doctor";

    //Format file
    String EXPANSION_FILE_TEXT = ".epub, " +
            ".lrf, " +
            ".mobi, " +
            ".fb2, " +
            ".wsc, " +
            ".shtml, " +
            ".pas, " +
            ".js, " +
            ".csh, " +
            ".cpp, " +
            ".asp, " +
            ".asm, " +
            ".aip, " +
            ".acgi, " +
            ".abc," +
            ".html, " +
            ".htmls, " +
            ".css, " +
            ".xls, " +
            ".xml, " +
            ".csv, " +
            ".pdf, " +
            ".doc, " +
            ".docx, " +
            ".txt, " +
            ".cc, " +
            ".conf, " +
            ".cxx, " +
            ".def, " +
            ".el, " +
            ".etx, " +
            ".flx, " +
            ".h, " +
            ".log, " +
            ".lst, " +
            ".p, " +
            ".text, " +
            ".java";

    /**
     * Video extensions in the same joined-string form as the text list.
     */
    String EXPANSION_FILE_VIDEO = ".3gp, " +
            ".mpg, " +
            ".mpe, " +
            ".mp4, " +
            ".avi, " +
            ".mjpg, " +
            ".moov, " +
            ".movie, " +
            ".mp2, " +
            ".mpg";
    String EXPANSION_FILE_IMAGE = ".gif, " +
            ".jpg, " +
            ".jpeg, " +
            ".png, " +
            ".x-png, " +
            ".xpm, " +
            ".xif, " +
            ".xbm, " +
            ".svf, " +
            ".rgb, " +
            ".ico, " +
            ".tif, " +
            ".pic, " +
            ".pct";
    /**
     * Audio extensions, same joined form.
     */
    String EXPANSION_FILE_AUDIO = ".wav, " +
            ".mp3, " +
            ".midi, " +
            ".mpa";
    /**
     * A single extension with no separator.
     */
    String EXPANSION_FILE_APK = ".apk";
    /**
     * The same archive types as TYPE_ARCHIVE, written with dots in lower case.
     */
    String EXPANSION_FILE_ARCHIVE = ".zip, .rar, .tar, .7z, .gzip, .gz, .jar, .iso";
}

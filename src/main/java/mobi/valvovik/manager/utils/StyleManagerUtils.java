/*
 * Checks a file extension against comma-separated extension lists from Constant, one check per
 * file kind, all through a single matcher.
 */
package mobi.valvovik.manager.utils;

import mobi.valvovik.manager.interfaces.Constant;

/**
 * Tells the kind of a file from its extension, given without the dot, in any letter case.
 */
public class StyleManagerUtils implements Constant {

    public static boolean isFileDoc(String expansionFile) {
        return isInList(EXPANSION_FILE_TEXT, expansionFile);
    }

    public static boolean isFileAudio(String expansionFile) {
        return isInList(EXPANSION_FILE_AUDIO, expansionFile);
    }

    public static boolean isFileImage(String expansionFile) {
        return isInList(EXPANSION_FILE_IMAGE, expansionFile);
    }

    public static boolean isFileVideo(String expansionFile) {
        return isInList(EXPANSION_FILE_VIDEO, expansionFile);
    }

    public static boolean isFileArchive(String expansionFile) {
        return isInList(EXPANSION_FILE_ARCHIVE, expansionFile);
    }

    public static boolean isFileApk(String expansionFile) {
        return isInList(EXPANSION_FILE_APK, expansionFile);
    }

    /**
     * Compares against each comma-separated entry of the list as a whole, so "c" does not match
     * ".cc".
     */
    private static boolean isInList(String listExpansion, String expansionFile) {
        // Example: with the list '.jpg, .png' and the input 'PNG', the entry ' .png' trims to
        // '.png' and matches '.PNG' ignoring case. List entries must include the leading dot.
        for (String expansion : listExpansion.split(",")) {
            if (expansion.trim().equalsIgnoreCase("." + expansionFile)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Describes one entry of a directory listing: a directory, a file, or the back entry that leads to
 * the parent. Each entry carries its name, path, size, MIME type, modification date, a checked
 * flag, and the extension kept apart from the name. getTotalName joins the name and extension back
 * together. getDateFile renders the date, or an empty string when there is none.
 */
package mobi.valvovik.manager.modules;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TypeFile {
    private String name;
    private String path;
    private Long sizeFile;
    private String mimeType;
    private Date dateFile;
    private String expansionFile;

    /**
     * Each instance owns its formatter, giving a four-digit year, then a two-digit month and day,
     * separated by dots.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    private EnumTypeFile typeFile;

    private boolean isCheak;

    public TypeFile(EnumTypeFile typeFile, String name, String path, Long sizeFile, String mimeType, Date date, boolean isCheak, String expansionFile) {
        this.typeFile = typeFile;
        this.name = name;
        this.path = path;
        this.sizeFile = sizeFile;
        this.mimeType = mimeType;
        this.dateFile = date;
        this.isCheak = isCheak;
        this.expansionFile = expansionFile;
    }

    public String getAbsolutePath() {
        return path + "/" + name;
    }

    public boolean isCheak() {
        return isCheak;
    }

    public void setCheak(boolean cheak) {
        isCheak = cheak;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EnumTypeFile getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(EnumTypeFile typeFile) {
        this.typeFile = typeFile;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getSizeFile() {
        return sizeFile;
    }

    public void setSizeFile(long sizeFile) {
        this.sizeFile = sizeFile;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getDateFile() {
        // Stays empty when no date was given, as for the '../' back entry that getListFile builds
        // with a null date.
        String date = "";
        if (dateFile != null) {
            date = dateFormat.format(dateFile);
        }
        return date;
    }

    public String getExpansionFile() {
        return expansionFile;
    }

    public void setExpansionFile(String expansionFile) {
        this.expansionFile = expansionFile;
    }

    public String getTotalName() {
        // The dot and extension are added only when the extension is non-empty. Name 'notes' with
        // extension 'txt' gives 'notes.txt', and a directory built with extension '' keeps its
        // bare name.
        return getName() + (!TextUtils.isEmpty(getExpansionFile())? "." + getExpansionFile() : "");
    }

    public enum EnumTypeFile {
        /**
         * BACK_DIR marks the '../' entry that getListFile puts first for any directory other than
         * the root.
         */
        DIR, FILE, BACK_DIR
    }
}

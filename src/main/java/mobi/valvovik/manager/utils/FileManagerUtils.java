/*
 * Performs the file operations behind a file manager screen: listing a directory into TypeFile
 * entries, renaming, creating files and folders, pasting items on a background thread, and reading
 * icons and application info from package archives. Changes are announced to the media scanner by
 * broadcast. Pasting runs one item at a time: pastFileUtils starts a copy, and when it finishes,
 * the IFileManager callback is told on the UI thread to paste the next index.
 * SharedPreferencesFile.isCopy decides whether a paste copies or moves.
 */
package mobi.valvovik.manager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.interfaces.IFileManager;
import mobi.valvovik.manager.modules.TypeFile;

import org.apache.commons.io.FileUtils;

public class FileManagerUtils {

    private static final String ROOT = "/";

    /**
     * Returns the back entry first (except at the root), then all directories, then all files,
     * each group in listFiles order. Files with no extension, or with nothing before the
     * extension, are left out. For example, 'Makefile', 'a.' and '.bashrc' are all skipped.
     */
    public static List<TypeFile> getListFile(String dirPath) {
        List<TypeFile> item = new ArrayList<>();
        List<TypeFile> itemDirs = new ArrayList<>();
        List<TypeFile> itemFiles = new ArrayList<>();
        File f = new File(dirPath);
        // listFiles gives null for an unreadable path or a non-directory; then only the back entry
        // is returned.
        File[] files = f.listFiles();

        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        // The root has no parent, so it gets no '../' entry. Other paths store f.getParent() as
        // the back entry's path.
        if (!dirPath.equals(ROOT)) {
            item.add(new TypeFile(TypeFile.EnumTypeFile.BACK_DIR, "../", f.getParent(), null, "", null, false, ""));
        }
        if (files != null) {
            for (File file : files) {
                String mimeType = null;

                try {
                    mimeType = fileNameMap.getContentTypeFor(file.getPath());
                } catch (Exception e) {
                    //ignore
                }

                if (file.isDirectory()) {
                    Date lastModifiedDate = new Date(file.lastModified());
                    itemDirs.add(new TypeFile(TypeFile.EnumTypeFile.DIR, file.getName(), file.getPath(), null, mimeType, lastModifiedDate, false, ""));
                } else {
                    String fileName = file.getName();
                    // A limit of -1 keeps trailing empty parts, so 'a.' gives ['a', ''] and is
                    // dropped by the empty-extension check below.
                    String[] nameParts = fileName.split("\\.", -1);
                    try {
                        if (nameParts.length > 1 && !TextUtils.isEmpty(nameParts[nameParts.length - 1])) {
                            String expansionFile = nameParts[nameParts.length - 1];
                            if (fileName.lastIndexOf(expansionFile) > 0) {
                                // Cuts before the dot of the last occurrence of the extension.
                                // 'report.final.pdf' gives name 'report.final' and extension
                                // 'pdf'. '.bashrc' gives an empty name and is skipped.
                                String name = fileName.substring(0, fileName.lastIndexOf(expansionFile) - 1);
                                if (!TextUtils.isEmpty(name)) {
                                    Date lastModifiedDate = new Date(file.lastModified());
                                    // The path holds the file's full path, name and extension
                                    // included, while name excludes the extension.
                                    itemFiles.add(new TypeFile(TypeFile.EnumTypeFile.FILE, name, file.getPath(), file.length(), mimeType, lastModifiedDate, false, nameParts[nameParts.length - 1]));
                                }
                            }
                        }
                    } catch (Exception e) {
                        //ignore
                    }
                }
            }
            // Appended only when listing succeeded, which puts all directories before all files.
            item.addAll(itemDirs);
            item.addAll(itemFiles);
        }
        return item;
    }

    /**
     * Renames within the entry's parent directory. On success it updates the TypeFile's name,
     * extension and path to match. It returns false and shows a toast when the target exists or
     * renameTo fails.
     */
    public static boolean renameFile(Context context, TypeFile typeFile, String newName) {
        boolean boolReturn;
        File file = new File(typeFile.getPath());
        // typeFile.getPath() holds the full path of the entry itself, so cutting at the last
        // separator gives its parent. '/x/a/notes.txt' gives '/x/a'.
        String filePath = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf(File.separator));
        File newFile = new File(filePath + "/" + newName);

        if (!newFile.exists()) {
            try {
                boolReturn = file.renameTo(newFile);
                if (boolReturn) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));

                    if (typeFile.getTypeFile() == TypeFile.EnumTypeFile.FILE) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile.getParentFile())));
                    }
                    // Uses the same split as getListFile: 'notes.txt' gives name 'notes' and
                    // extension 'txt'. A name without a dot keeps it whole, with no extension.
                    String[] nameParts = newName.split("\\.", -1);
                    String expansionFile = nameParts.length > 1 ? nameParts[nameParts.length - 1] : "";
                    // Subtracting one drops the dot, so 'a.b.c' gives name 'a.b' and extension
                    // 'c'.
                    String name = nameParts.length > 1 ? newName.substring(0, newName.lastIndexOf(expansionFile) - 1) : newName;

                    typeFile.setName(name);
                    typeFile.setExpansionFile(expansionFile);
                    // Stores the full new path, the same form getListFile puts in path.
                    typeFile.setPath(newFile.getPath());
                } else {
                    Toast.makeText(context, context.getString(R.string.label_rename_failed), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                // Any exception, such as a SecurityException from renameTo, counts as failure
                // without a toast.
                boolReturn = false;
            }
        } else {
            boolReturn = false;
            Toast.makeText(context, context.getString(R.string.label_file_name_exists), Toast.LENGTH_LONG).show();
        }
        return boolReturn;
    }

    /**
     * Creates newName under path as a directory or an empty file. It returns true only if mkdir or
     * createNewFile reports creation. An existing entry of the requested kind shows a toast and
     * returns false.
     */
    public static boolean createFileDir(Context context, String newName, String path, boolean isDir) {
        File newFile = new File(path + "/" + newName);
        boolean boolReturn = false;
        try {
            if (isDir) {
                if (newFile.exists()) {
                    if (!newFile.isDirectory()) {
                        boolReturn = newFile.mkdir();
                    } else {
                        Toast.makeText(context, context.getString(R.string.label_dir_exists), Toast.LENGTH_LONG).show();
                    }
                } else {
                    boolReturn = newFile.mkdir();
                }
                // Directories broadcast their parent and files broadcast themselves, whether or
                // not creation succeeded.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile.getParentFile())));
            } else {
                if (newFile.exists()) {
                    if (!newFile.isFile()) {
                        boolReturn = newFile.createNewFile();
                    } else {
                        Toast.makeText(context, context.getString(R.string.label_file_exists), Toast.LENGTH_LONG).show();
                    }
                } else {
                    boolReturn = newFile.createNewFile();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile)));
            }
        } catch (IOException e) {
            // Only the file branch can throw IOException, from createNewFile.
            Toast.makeText(context, context.getString(R.string.label_creating_impossible), Toast.LENGTH_LONG).show();
        }
        return boolReturn;
    }

    /**
     * Starts pasting item numberPastFile into currentDir; copyDir itself chooses between the
     * directory and file paths. A missing source gets a toast, and the callback moves straight on
     * to the next index. In move mode, the copy panel is hidden and the flag cleared as soon as
     * the background copy is started, so context must then be a MainActivity.
     */
    public static void pastFileUtils(Context context, File currentDir, File moveFile, int numberPastFile, IFileManager iFileManager) {
        if (moveFile.exists()) {
            if (!moveFile.isDirectory()) {
                copyDir(context, currentDir, moveFile, numberPastFile, true, iFileManager);
            }
            if (moveFile.isDirectory()) {
                copyDir(context, currentDir, moveFile, numberPastFile, true, iFileManager);
            }
        } else {
            Toast.makeText(context, moveFile.getName() + " " +
                    context.getString(R.string.message_copy_fail_delete), Toast.LENGTH_LONG).show();
            iFileManager.pastFile(numberPastFile + 1);
        }
        if (!SharedPreferencesFile.isCopy()) {
            ((MainActivity) context).setVisibleCopyFile(View.GONE);
            SharedPreferencesFile.setCopyFile(false);
        }
    }

    /**
     * Each call starts a new thread; synchronized covers only creating and starting it, not the
     * copy. A directory is copied into f_current under its own name, keeping dates per
     * preserveDate. A file is copied keeping its date. In move mode, the source is deleted only
     * after a copy that did not throw.
     */
    private static synchronized void copyDir(final Context context, final File f_current, final File moveFile, final int numberPastFile, final boolean preserveDate, final IFileManager iFileManager) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (moveFile.isDirectory()) {
                        FileUtils.copyDirectory(moveFile, new File(f_current.getPath() + "/" + moveFile.getName()), preserveDate);
                        if (!SharedPreferencesFile.isCopy()) {
                            FileUtils.deleteDirectory(moveFile);
                        }
                    } else {
                        FileUtils.copyFileToDirectory(moveFile, f_current, true);
                        if (!SharedPreferencesFile.isCopy()) {
                            FileUtils.deleteQuietly(moveFile);
                        }
                    }
                } catch (IOException e) {
                    // An IOException is printed and the item skipped. The next-index callback
                    // below still runs, so context must be an Activity.
                    e.printStackTrace();
                }

                ((Activity) context).runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Advancing even after a failed item keeps the paste sequence
                                // going through the remaining items.
                                iFileManager.pastFile(numberPastFile + 1);
                            }
                        });
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Reads the package archive at path and points its application info at that archive so
     * loadIcon reads the icon from it.
     */
    public static Drawable iconApkFile(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(path, 0);
        pi.applicationInfo.sourceDir = path;
        pi.applicationInfo.publicSourceDir = path;
        pi.applicationInfo.loadIcon(pm);
        return pi.applicationInfo.loadIcon(pm);
    }

    /**
     * Returns null when getPackageArchiveInfo cannot parse the archive. Otherwise it returns the
     * application info, with its source paths set to the archive.
     */
    public static ApplicationInfo receiptInfoFile(Context context, String filePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        ApplicationInfo appInfo = null;
        if (packageInfo != null) {
            appInfo = packageInfo.applicationInfo;
            // FROYO is API level 8; below it the source paths are left unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                appInfo.sourceDir = filePath;
                appInfo.publicSourceDir = filePath;
            }
        }
        return appInfo;
    }
}

/*
 * Reports storage figures: a volume's total or available bytes through StatFs, a human-readable
 * size string, and a background scan of MediaStore-indexed files. The scan sums the sizes of
 * audio, video, document, image and archive files on its own single-thread executor. It then hands
 * the category totals and their sum to one of two activity types on the UI thread.
 */
package mobi.valvovik.manager.utils;

import android.app.Activity;
import android.database.Cursor;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mobi.valvovik.manager.activities.RecyclerAppallActivity;
import mobi.valvovik.manager.activities.RecyclerAppallOfflineActivity;
import mobi.valvovik.manager.interfaces.Constant;

import org.apache.commons.io.FileUtils;

public class MemoryUtils implements Constant {

    /**
     * Returns total bytes when type is KEY_TOTAL_SIZE and available bytes otherwise. Returns 0 if
     * StatFs throws, for example on a missing path.
     */
    public static long getMemoryKey(String pathDir, String type) {
        try {
            StatFs stat = new StatFs(new File(pathDir).getPath());

            // Held as long so the product with the int block count is computed in long. 1,000,000
            // blocks of 4096 bytes give 4,096,000,000 without int overflow.
            long blockSize = stat.getBlockSize();
            if (type.equals(KEY_TOTAL_SIZE)) {
                return stat.getBlockCount() * blockSize;
            } else {
                return stat.getAvailableBlocks() * blockSize;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Divides by 1024 while the quotient stays above 1 and picks the unit from the number of
     * divisions. 1536 gives 1.5KB. 1024 gives 1,024.0B, since 1024/1024 is not above 1. 0 gives
     * 0.0B. Grouping and decimal marks follow the default locale.
     */
    public static String formatSizeApp(long size) {

        String[] nameType = {"B", "KB", "MB", "GB", " TB"};
        double result = size;
        int i = 0;
        while (result > 1) {
            if (result / 1024 > 1) {
                result = result / 1024;
                i++;
            } else {

                break;
            }
        }
        return (String.format("%1$,.1f", result) + nameType[i]);
    }

    /**
     * Hold the latest task and its future; each call to loadMemoryAnalysisData overwrites both.
     */
    private static Runnable longRunningTask;
    private static Future<?> longRunningTaskFuture;

    /**
     * Sums the sizes of MediaStore-indexed files per category on a single-thread executor, shut
     * down once its task ends. The totals are posted to the activity on the UI thread.
     */
    public static void loadMemoryAnalysisData(final Activity activity) {
        ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();
        longRunningTask = new Runnable() {

            // These accumulators belong to this task only. totalSizeData grows inside each
            // sizeFiles call, so it ends as the sum of all five categories.
            long totalSizeData = 0;
            Long sizeAudio = 0L;
            Long sizeVideo = 0L;
            Long sizeDoc = 0L;
            Long sizeImage = 0L;
            Long sizeArchive = 0L;

            private String[] typeMedia = {MediaStore.MediaColumns.DATA};

            // Adds the size of each row's DATA path that still exists, counting whole trees for
            // directories and skipping rows that throw, then closes the cursor. A null cursor adds
            // 0.
            private long sizeFiles(Cursor cursor) {
                long sizeFile = 0;
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        try {
                            File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
                            if (file.exists()) {
                                if (file.isDirectory()) {
                                    sizeFile += FileUtils.sizeOfDirectory(file);
                                } else {
                                    sizeFile += FileUtils.sizeOf(file);
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                    cursor.close();
                }
                totalSizeData += sizeFile;
                return sizeFile;
            }

            @Override
            public void run() {
                Cursor cursorAudio = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeAudio = sizeFiles(cursorAudio);

                Cursor cursorVideo = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeVideo = sizeFiles(cursorVideo);

                // A null projection returns all columns. The prefix ends in a dot, so each row's
                // DATA must end with '.' followed by a TYPE_DOCS entry.
                Cursor cursorDoc = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                        CursorUtils.requestBodyDoc(MediaStore.Files.FileColumns.DATA + " LIKE '%."), null, null);
                sizeDoc = sizeFiles(cursorDoc);

                Cursor cursorImage = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, typeMedia, null, null, null);
                sizeImage = sizeFiles(cursorImage);

                // Unlike the document query, this prefix has no dot, so each TYPE_ARCHIVE entry is
                // matched as a bare suffix of the path.
                Cursor cursorArchive = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"), null,
                        CursorUtils.requestBodyArchive(MediaStore.Files.FileColumns.DATA + " LIKE '%"), null, null);
                sizeArchive = sizeFiles(cursorArchive);

                activity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Only these two activity types receive the totals; any other
                                // activity gets nothing.
                                if (activity instanceof RecyclerAppallActivity) {
                                    ((RecyclerAppallActivity) activity).initDataAnalysis(totalSizeData, sizeAudio, sizeVideo, sizeDoc, sizeImage, sizeArchive);
                                } else if (activity instanceof RecyclerAppallOfflineActivity) {
                                    ((RecyclerAppallOfflineActivity) activity).initDataAnalysis(totalSizeData, sizeAudio, sizeVideo, sizeDoc, sizeImage, sizeArchive);
                                }
                            }
                        });

                // Runs after the results are posted and cancels the future stored by the latest
                // call.
                if (longRunningTask != null) {
                    longRunningTaskFuture.cancel(true);
                }
            }
        };
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        // shutdown lets the submitted task finish and then lets the thread end; the executor
        // accepts no further tasks.
        threadPoolExecutor.shutdown();
    }

}

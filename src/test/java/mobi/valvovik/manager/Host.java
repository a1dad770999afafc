/*
 * Gives the tests one shared sample volume and the helpers that drive the app as a user would.
 * setUp must run before start: it writes the sample files, registers the volume's disk figures,
 * points external storage at it and registers the media provider. The tap and press helpers find
 * rows through BaseFragment's static file list, and each ends by running the main looper briefly
 * so the screen reflects the action. waitFor instead polls for work done on other threads.
 */
package mobi.valvovik.manager;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mediastore.MediaStoreProvider;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.modules.TypeFile;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android would play: one storage volume under ANDROID_STORAGE with sample
 * files, its StatFs figures, external storage and its public directories on it, and the
 * MediaStore stand-in.
 */
public final class Host {

    /**
     * ANDROID_STORAGE should be set; if getenv returns null, File takes "sdcard" as a path
     * relative to the working directory.
     */
    public static final File VOLUME = new File(System.getenv("ANDROID_STORAGE"), "sdcard");

    private Host() {
    }

    /**
     * Lays the volume out anew when fresh, else only when it is missing.
     */
    public static File setUp(boolean fresh) throws IOException {
        if (fresh) {
            FileUtils.deleteDirectory(VOLUME);
        }
        // Each path creates its folders on the way, so Music holds song.mp3; the sizes in bytes
        // are what the sort and paste tests rely on.
        if (!VOLUME.exists()) {
            write("Pictures/photo.png", 3000);
            write("Music/song.mp3", 5000);
            write("Movies/clip.mp4", 9000);
            write("Documents/report.pdf", 2000);
            write("Download/readme.txt", 100);
            write("archive.zip", 700);
            write("installer.apk", 300);
            write("data.bin", 50);
        }
        // StatFs figures are counted in 4096-byte blocks; for example, 8 GiB of free space
        // registers as 2097152 blocks.
        int blockSize = 4096;
        ShadowStatFs.registerStats(VOLUME, (int) (VOLUME.getTotalSpace() / blockSize),
                (int) (VOLUME.getFreeSpace() / blockSize), (int) (VOLUME.getUsableSpace() / blockSize));
        ShadowEnvironment.setExternalStorageDirectory(VOLUME.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(VOLUME.toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return VOLUME;
    }

    private static void write(String path, int size) throws IOException {
        StringBuilder text = new StringBuilder();
        // The path is repeated line by line and then cut, so the file holds exactly size
        // characters. All are ASCII, so size is also its length in bytes, for example 50 for
        // data.bin.
        while (text.length() < size) {
            text.append(path).append('\n');
        }
        FileUtils.write(new File(VOLUME, path), text.substring(0, size), StandardCharsets.UTF_8);
    }

    /**
     * Launches MainActivity as Android would and lets its first frames run.
     */
    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Advances the main looper's clock by 50 ms, running every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Runs the main looper until the condition holds, while the app's worker threads go on.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10 s deadline uses the wall clock because the looper clock moves only when idled;
        // sleeping lets worker threads progress between checks.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * The row of the shown file list whose name is given, scrolled into view.
     */
    public static View row(MainActivity activity, String name) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        int position = 0;
        while (!BaseFragment.getFileList().get(position).getTotalName().equals(name)) {
            position++;
        }
        // Scrolling, then idling, makes the RecyclerView bind a holder for that position, which
        // findViewHolderForAdapterPosition needs.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps the row of the shown file list whose name is given.
     */
    public static void clickRow(MainActivity activity, String name, int viewId) {
        View row = row(activity, name);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    /**
     * Holds a finger on the view past the long-press timeout, then lifts it, as a user would.
     */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The looper clock is moved past the long-press timeout between down and up, so the view's
        // pending long-press check fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Opens the volume from its drawer entry.
     */
    public static void openVolume(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.container_hard)).getChildAt(0).performClick();
        idle();
    }

    /**
     * The names of the rows of the shown file list, in order.
     */
    public static List<String> names() {
        List<String> names = new ArrayList<>();
        for (TypeFile typeFile : BaseFragment.getFileList()) {
            names.add(typeFile.getTotalName());
        }
        return names;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

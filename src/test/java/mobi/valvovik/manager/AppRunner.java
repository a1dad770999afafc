/*
 * Drives the app once through three screens and records each. It lays out the sample volume
 * without wiping an existing one and launches MainActivity. Then, for the home screen, the opened
 * drawer and the volume's file list, it prints the visible texts and saves a PNG of the whole
 * window.
 */
package mobi.valvovik.manager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

import mobi.valvovik.manager.activities.MainActivity;

/**
 * The app's start: Robolectric hosts it on the sample storage (see Host), prints what the screen
 * shows and writes screenshots under target/. Run it with mvn test -Dtest=AppRunner -Dstorage.dir=storage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppRunner {

    @Test
    public void start() throws Exception {
        // Passing false keeps a volume left by an earlier run, so files added to it by hand still
        // show; only a missing volume is laid out anew.
        Host.setUp(false);
        MainActivity activity = Host.start();
        System.out.println("Toolbar: " + Host.text(activity.findViewById(R.id.my_awesome_toolbar), R.id.title));
        System.out.println("Home:" + texts(activity.findViewById(R.id.content_frame)));
        screenshot(activity, "target/screen-home.png");

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, and idling afterwards lets its contents become
        // visible before texts reads them, since texts skips anything not VISIBLE.
        drawer.openDrawer(GravityCompat.START, false);
        Host.idle();
        System.out.println("Drawer:" + texts(activity.findViewById(R.id.navigation_layout)));
        screenshot(activity, "target/screen-drawer.png");
        // The drawer is closed again so it does not cover the file list in the last screenshot.
        drawer.closeDrawer(GravityCompat.START, false);

        Host.openVolume(activity);
        System.out.println("Files:" + texts(activity.findViewById(R.id.content_frame)));
        screenshot(activity, "target/screen-files.png");
    }

    /**
     * The texts of the shown TextViews under view, in layout order.
     */
    private static String texts(View view) {
        // A hidden view adds nothing, and neither do its children, because the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are dropped so no bare brackets appear; a label reading Music adds "
            // [Music]".
            return text.length() > 0 ? " [" + text + "]" : "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    private static void screenshot(MainActivity activity, String path) throws IOException {
        // Idling first lets pending layout settle, so the decor view has its final size before the
        // bitmap is sized from it.
        Host.idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + path);
    }
}

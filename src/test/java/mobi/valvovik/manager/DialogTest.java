/*
 * Checks the app's dialogs. The help dialog must show the app version. A readable APK opens a
 * dialog with its package and version, and that dialog's positive button starts the installer
 * through an ACTION_VIEW intent. An unreadable APK only shows a toast.
 */
package mobi.valvovik.manager;

import android.app.Dialog;
import android.content.Intent;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.VerisonClass;

import mobi.valvovik.manager.activities.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.setUp(true);
        activity = Host.start();
    }

    @Test
    public void helpShowsTheVersion() {
        activity.findViewById(R.id.icon_func_help).performClick();
        assertTrue(Host.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.version_app)
                .endsWith(VerisonClass.VERSION_NAME));
    }

    @Test
    public void apkShowsItsPackageAndInstallStartsTheInstaller() throws Exception {
        // The file at target/resources.ap_ is placed on the volume as manager.apk; the dialog must
        // then read this app's own package and version name from it.
        FileUtils.copyFile(new File("target/resources.ap_"), new File(Host.VOLUME, "manager.apk"));
        Host.openVolume(activity);
        Host.clickRow(activity, "manager.apk", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.text(dialog.getWindow().getDecorView(), R.id.package_apk).endsWith("mobi.valvovik.manager"));
        assertTrue(Host.text(dialog.getWindow().getDecorView(), R.id.version_apk).endsWith(VerisonClass.VERSION_NAME));
        dialog.findViewById(R.id.button_positive).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void brokenApkOnlyToasts() {
        Host.openVolume(activity);
        // The installer.apk from Host.setUp is 300 bytes of text, not an archive, so the app
        // cannot read it.
        Host.clickRow(activity, "installer.apk", 0);
        assertEquals(activity.getString(R.string.unable_open_file), ShadowToast.getTextOfLatestToast());
        // No dialog was shown at all in this test, so the latest one is null.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}

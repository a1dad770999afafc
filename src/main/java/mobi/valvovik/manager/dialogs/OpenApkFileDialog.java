/*
 * Reads an APK's application info through FileManagerUtils and, if that works, shows a themed
 * dialog with the APK's label, package name, version and icon. The install button hands the file
 * to the system package installer as a view intent, and cancel only closes the dialog. The static
 * alert is set in showSettingDialog and read by both buttons.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

/**
 * Shows an APK's label, package and version, and offers to install it. An archive that can't be
 * parsed gives a toast instead.
 */
public class OpenApkFileDialog implements ConstantStyle {

    private static AlertDialog alert;

    public static void showSettingDialog(Context context, File file) {
        // A null result is the only failure checked here, and the toast is then all the user sees.
        ApplicationInfo appInfo = FileManagerUtils.receiptInfoFile(context, file.getPath());
        if (appInfo == null) {
            Toast.makeText(context, context.getString(R.string.unable_open_file), Toast.LENGTH_LONG).show();
            return;
        }
        alert = new AlertDialog.Builder(context)
                .setView(getView(context, file, appInfo))
                .create();
        alert.show();
    }

    private static View getView(final Context context, final File file, ApplicationInfo appInfo) {
        int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        int colorText = context.getResources().getColor(COLOR_TEXT[numberTheme]);
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks only for the basic package fields, which include versionName.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(), 0);

        View view = View.inflate(context, R.layout.open_apk_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView name = (TextView) view.findViewById(R.id.name_apk);
        name.setTextColor(colorText);
        name.setText(appInfo.loadLabel(packageManager));
        TextView packageName = (TextView) view.findViewById(R.id.package_apk);
        packageName.setTextColor(colorText);
        packageName.setText(context.getString(R.string.label_package) + appInfo.packageName);
        TextView version = (TextView) view.findViewById(R.id.version_apk);
        version.setTextColor(colorText);
        version.setText(context.getString(R.string.label_apk_version) + packageInfo.versionName);

        Drawable icon;
        // Any exception while reading the icon falls back to the bundled default icon, so a bad
        // icon does not stop the dialog from showing.
        try {
            icon = FileManagerUtils.iconApkFile(context, file.getPath());
        } catch (Exception e) {
            icon = context.getResources().getDrawable(R.drawable.default_icon_apk);
        }
        ((ImageView) view.findViewById(R.id.icon_apk)).setImageDrawable(icon);

        view.findViewById(R.id.button_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        view.findViewById(R.id.button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The standard APK MIME type makes the view intent resolve to the package
                // installer.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // NEW_TASK allows the activity to start from a context that is not itself an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // Closed after the intent is sent, whether or not the install goes ahead.
                alert.dismiss();
            }
        });
        return view;
    }
}

/*
 * Opens a file chosen in the list. Package archives go to OpenApkFileDialog. Other files go to an
 * ACTION_VIEW intent typed with the MIME type guessed from the name. Files without an extension
 * are ignored.
 */
package mobi.valvovik.manager.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.dialogs.OpenApkFileDialog;

public class FileOpen {

    public static void openFile(Context context, File file) {
        String typeFile = "";
        // An index above zero needs a dot after the first character, so '.nomedia' and 'README'
        // give no extension and nothing happens.
        if (file.getName().lastIndexOf('.') > 0) {
            typeFile = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        }

        if (!TextUtils.isEmpty(typeFile)) {
            // The comparison ignores case, so 'APP.APK' also opens the dialog.
            if (typeFile.toLowerCase().equals("apk")) {
                OpenApkFileDialog.showSettingDialog(context, file);
            } else {
                try {
                    Uri uri = Uri.fromFile(file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    FileNameMap fileNameMap = URLConnection.getFileNameMap();
                    String mimeType = fileNameMap.getContentTypeFor(file.getPath());
                    intent.setDataAndType(uri, mimeType);
                    openFile(context, intent);
                } catch (Exception e) {
                    // Any failure, including no installed app handling the type, ends in this
                    // toast.
                    Toast.makeText(context, context.getString(R.string.unable_open_file), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private static void openFile(Context context, Intent intent) throws Exception {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}

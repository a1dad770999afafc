/*
 * Asks for a name and creates a file or folder with it under the given path. The isDir flag picks
 * the title and is passed on to FileManagerUtils.createFileDir. On save, the name is read from a
 * static EditText, the item is created, and BaseFragment reloads that directory. An empty name
 * only shows a toast. The dialog and the edit field are static and replaced on each show, so the
 * listeners always act on the latest dialog.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class CreateFileDirDialog implements ConstantStyle {

    private static AlertDialog alert;

    /**
     * Set in getView and read in save when the positive button is tapped.
     */
    private static EditText renameEditText;

    public static void showSettingDialog(Context context, String path, boolean isDir) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context, path, isDir))
                .setCancelable(false)
                .create();
        alert.show();

    }

    private static View getView(final Context context, final String path, final boolean isDir) {

        int numberTheme = SharedPreferencesFile.getNumberThemeApp();

        View view = View.inflate(context, R.layout.rename_file_layout, null);
        TextView title = (TextView) view.findViewById(R.id.label_rename);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        title.setText(isDir ? context.getString(R.string.label_creat_folder) : context.getString(R.string.label_creat_file));

        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        renameEditText = (EditText) view.findViewById(R.id.rename_edit);
        // Reads the theme again, which gives the same index as numberTheme above.
        renameEditText.setTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));

        View buttonCancel = view.findViewById(R.id.button_negative);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        View btnSave = view.findViewById(R.id.button_positive);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // save runs before dismiss and reads the field while the view still exists; the
                // dialog closes whether creation succeeded or the name was empty.
                save(context, path, isDir);
                alert.dismiss();
            }
        });

        return view;
    }

    /**
     * Returns createFileDir's result, or false for an empty name; the click handler ignores the
     * return value.
     */
    private static boolean save(Context context, String path, boolean isDir) {

        String newName = renameEditText.getText().toString();
        boolean isRename = false;
        // Only a zero-length name is rejected, so a name of spaces still reaches createFileDir.
        if (!TextUtils.isEmpty(newName)) {
            isRename = FileManagerUtils.createFileDir(context, newName, path, isDir);
            // The directory is reloaded whether or not creation succeeded.
            BaseFragment.loadDataDir(path);
        } else {
            Toast.makeText(context, context.getString(R.string.name_not_valid), Toast.LENGTH_LONG).show();
        }

        return isRename;
    }
}

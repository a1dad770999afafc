/*
 * Shows a rename dialog that cannot be cancelled, prefilled with the total name of the first item
 * in listFile. Cancel only dismisses. Save passes the edited text to FileManagerUtils.renameFile
 * and then reloads BaseFragment. The static alert and renameEditText are shared between getView
 * and the listeners, so they always refer to the most recently built dialog.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class RenameDialog implements ConstantStyle
{
    private static AlertDialog alert;
    /**
     * save() reads this field when clicked, so it holds whatever text is in the last inflated
     * dialog.
     */
    private static EditText renameEditText;

    /***********************************************************************
     * Method to show dialog
     *
     * @param context  - Context application
     * @param listFile  - list of files
     **********************************************************************/
    public static void showSettingDialog(final Context context,
                                         final List<TypeFile> listFile)
    {
        alert = new AlertDialog.Builder(context).setView(getView(context, listFile))
                .setCancelable(false).create();
        alert.show();
    }

    /***********************************************************************
     * Method to get view dialog
     *
     * @param context  - Context application
     * @param listFile  - list of files
     *
     * @return - view of dialog
     **********************************************************************/
    private static View getView(final Context context,
                                final List<TypeFile> listFile)
    {
        final int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        View view = View.inflate(context, R.layout.rename_file_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.label_rename);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        title.setText(context.getString(R.string.label_rename));

        renameEditText = (EditText) view.findViewById(R.id.rename_edit);
        // The theme index is read again here instead of reusing numberTheme; the result is the
        // same value unless the preference changes in between.
        renameEditText.setTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));

        // listFile must hold at least one item, because get(0) on an empty list throws before the
        // dialog is shown. Only the first item is renamed, even when the list holds several.
        String nameFile = listFile.get(0).getTotalName();
        renameEditText.setText(nameFile);

        view.findViewById(R.id.button_negative).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alert.dismiss();
            }
        });
        view.findViewById(R.id.button_positive).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The rename runs before dismiss, and the boolean result from save is ignored
                // here.
                save(context, listFile.get(0));
                alert.dismiss();
            }
        });
        return view;
    }

    /***********************************************************************
     * Method to save data
     *
     * @param context  - Context application
     * @param typeFile  - file
     *
     * @return - result of renaming
     **********************************************************************/
    private static boolean save(final Context context, final TypeFile typeFile)
    {
        // The current text is passed unchanged, including an empty string or the same name.
        boolean isRename = FileManagerUtils.renameFile(context, typeFile,
                renameEditText.getText().toString());
        // The file list is reloaded whether or not the rename succeeded, so the view shows the
        // actual state.
        BaseFragment.reloadFile();
        return isRename;
    }
}

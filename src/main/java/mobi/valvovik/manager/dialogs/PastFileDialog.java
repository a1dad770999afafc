/*
 * Asks the user what to do with one file in a paste sequence, where the file is identified by
 * index numberFile, and shows a dialog that cannot be cancelled. Replace passes the file to
 * FileManagerUtils.pastFileUtils. Skip continues the sequence at numberFile+1. Replace-all sets
 * the shared static BaseFragment.typePastFile to PAST_ALL_YES and then pastes. Cancel sets
 * PAST_ALL_NO, closes WaitDialog and reloads the current directory. The listeners dismiss the
 * dialog through the static alert field, so showSettingDialog must assign that field before any
 * click.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.enumerations.TypePastFile;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.interfaces.IFileManager;
import mobi.valvovik.manager.utils.FileManagerUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class PastFileDialog implements ConstantStyle
{
    /**
     * Only one dialog is tracked; each showSettingDialog call overwrites this reference, and every
     * listener reads it when clicked rather than when it is built.
     */
    private static AlertDialog alert;

    /***********************************************************************
     * Method to show dialog
     *
     * @param context  - Context application
     * @param currentFile  - focused file
     * @param moveFile - moved file
     * @param numberFile - index of moved file
     * @param iFileManager - interface to call pastFile method
     **********************************************************************/
    public static void showSettingDialog(final Context context,
                                         final File currentFile,
                                         final File moveFile,
                                         final int numberFile,
                                         final IFileManager iFileManager)
    {
        // getView runs before create(), but that is fine because the listeners read alert only on
        // click. setCancelable(false) forces the user to pick one of the buttons.
        alert = new AlertDialog.Builder(context).setView(getView(context, currentFile, moveFile, numberFile, iFileManager))
                .setCancelable(false).create();
        alert.show();
    }

    /***********************************************************************
     * Method to get view dialog
     *
     * @param context  - Context application
     * @param currentFile  - focused file
     * @param moveFile - moved file
     * @param numberFile - index of moved file
     * @param iFileManager - interface to call pastFile method
     *
     * @return - view of dialog
     **********************************************************************/
    private static View getView(final Context context,
                                final File currentFile,
                                final File moveFile,
                                final int numberFile,
                                final IFileManager iFileManager)
    {
        // The theme index selects entries from the ConstantStyle colour arrays, so it must be
        // within their length.
        final int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        View view = View.inflate(context, R.layout.past_file_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.title);
        // The title is the confirmation label, a space, the moved file's name and a question mark.
        title.setText(context.getString(R.string.label_sure_want_change) + " " + moveFile.getName() + " ?");
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));

        view.findViewById(R.id.past_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Replace dismisses first, then hands the same file, target and index to
                // pastFileUtils.
                alert.dismiss();
                FileManagerUtils.pastFileUtils(context, currentFile, moveFile, numberFile, iFileManager);
            }
        });
        view.findViewById(R.id.past_yes).setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        ((TextView) view.findViewById(R.id.func_replace)).setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));

        view.findViewById(R.id.past_no).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alert.dismiss();
                // Skip leaves moveFile untouched and resumes the sequence at the next index; for
                // example, numberFile 2 calls pastFile(3).
                iFileManager.pastFile(numberFile+1);
            }
        });
        view.findViewById(R.id.past_no).setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        ((TextView) view.findViewById(R.id.func_skip)).setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));

        view.findViewById(R.id.past_all_yes).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alert.dismiss();
                // The flag is set before pasting, so any code that reads BaseFragment.typePastFile
                // from then on sees replace-all.
                BaseFragment.typePastFile = TypePastFile.PAST_ALL_YES;
                FileManagerUtils.pastFileUtils(context, currentFile, moveFile, numberFile, iFileManager);
            }
        });
        view.findViewById(R.id.past_all_yes).setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
        ((TextView) view.findViewById(R.id.func_all_replace)).setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));

        view.findViewById(R.id.past_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel pastes nothing for this file. It records cancel-all, closes the progress
                // dialog, dismisses this dialog and reloads the listing for currentFile's path.
                BaseFragment.typePastFile = TypePastFile.PAST_ALL_NO;
                WaitDialog.closeDialog(context);
                alert.dismiss();
                BaseFragment.loadDataDir(currentFile.getPath());
            }
        });
        return view;
    }
}

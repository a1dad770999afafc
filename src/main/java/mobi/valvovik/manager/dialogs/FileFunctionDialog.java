/*
 * Builds a themed dialog with one row per file action and runs the chosen action after the dialog
 * is dismissed. The rows come from two parallel arrays: labels, and icons for each theme. Each
 * row's label resource id is also the action key that startFunction switches on. Actions on
 * entries read the checked rows from BaseFragment's static list. Copy and cut replace
 * BaseFragment's static buffer and record copy or cut in SharedPreferencesFile, which
 * BaseFragment.pastFile reads later. The static alert is read only inside a row's click, after
 * showSettingDialog has assigned it.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.activities.MainActivity;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.fragments.GroupTypeFileFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

/**
 * The list of file functions. Copy, cut, delete, rename and create link act on the checked rows
 * of the file list; new folder and new file act on the current folder, and are offered only where
 * the list is a folder's.
 */
public class FileFunctionDialog implements ConstantStyle {

    /**
     * Same order as ICON_FUNCTIONS: entry i of one pairs with entry i of the other, so an action
     * added to one array must go at the same index in the other.
     */
    private static final int[] LABEL_FUNCTIONS = new int[]{R.string.label_func_copy,
            R.string.label_func_cut, R.string.label_func_delete, R.string.label_func_rename,
            R.string.label_func_create_folder, R.string.label_func_create_file,
            R.string.label_func_create_link};
    /**
     * Each row holds one icon per theme and is indexed by the theme number from
     * SharedPreferencesFile.
     */
    private static final int[][] ICON_FUNCTIONS = new int[][]{ICON_COPY, ICON_CUT, ICON_DELETE,
            ICON_RENAME, ICON_CREATE_FOLDER, ICON_CREATE_FILE, ICON_NEW_AREA};

    /**
     * Shared with the row listeners, which dismiss whichever dialog was shown last.
     */
    private static AlertDialog alert;

    public static void showSettingDialog(Context context) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context))
                .create();
        alert.show();
    }

    private static View getView(final Context context) {
        int numberTheme = SharedPreferencesFile.getNumberThemeApp();

        View view = View.inflate(context, R.layout.file_function_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        title.setText(context.getString(R.string.label_file_functions));

        // A group or search list has no folder of its own to create an entry in.
        boolean hasFolder = !(((MainActivity) context).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame) instanceof GroupTypeFileFragment);
        LinearLayout listFunction = (LinearLayout) view.findViewById(R.id.list_function);
        // The loop index keeps counting when a row is skipped, so each shown row's icon still
        // matches its label.
        for (int i = 0; i < LABEL_FUNCTIONS.length; i++) {
            final int labelFunction = LABEL_FUNCTIONS[i];
            if (!hasFolder && (labelFunction == R.string.label_func_create_folder
                    || labelFunction == R.string.label_func_create_file)) {
                continue;
            }
            View item = View.inflate(context, R.layout.item_file_function, null);
            item.setBackgroundResource(COLOR_CLICK_ITEM[numberTheme]);
            ((ImageView) item.findViewById(R.id.icon)).setImageResource(ICON_FUNCTIONS[i][numberTheme]);
            TextView name = (TextView) item.findViewById(R.id.name);
            name.setText(context.getString(labelFunction));
            name.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissed before the action starts, since the action may open a dialog of
                    // its own.
                    alert.dismiss();
                    startFunction(context, labelFunction);
                }
            });
            listFunction.addView(item);
        }
        return view;
    }

    private static void startFunction(Context context, int labelFunction) {
        // Creation needs no checked row because it targets the folder in
        // BaseFragment.pathCurrentStr; the boolean tells CreateFileDirDialog to make a folder
        // (true) or a file (false).
        if (labelFunction == R.string.label_func_create_folder
                || labelFunction == R.string.label_func_create_file) {
            CreateFileDirDialog.showSettingDialog(context, BaseFragment.pathCurrentStr,
                    labelFunction == R.string.label_func_create_folder);
            return;
        }

        List<TypeFile> checkedFiles = new ArrayList<>();
        // A null list counts as no checked rows and ends in the toast below.
        if (BaseFragment.getFileList() != null) {
            for (TypeFile typeFile : BaseFragment.getFileList()) {
                if (typeFile.isCheak()) {
                    checkedFiles.add(typeFile);
                }
            }
        }
        if (checkedFiles.isEmpty()) {
            Toast.makeText(context, context.getString(R.string.label_no_checked_files), Toast.LENGTH_LONG).show();
            return;
        }

        // Labels not listed here fall through with no action; create link gets only the first
        // checked entry, in list order.
        switch (labelFunction) {
            case R.string.label_func_copy:
                fillBuffer(context, checkedFiles, true);
                break;
            case R.string.label_func_cut:
                fillBuffer(context, checkedFiles, false);
                break;
            case R.string.label_func_delete:
                DeleteDialog.showSettingDialog(context, checkedFiles);
                break;
            case R.string.label_func_rename:
                RenameDialog.showSettingDialog(context, checkedFiles);
                break;
            case R.string.label_func_create_link:
                CreateLinkDialog.showSettingDialog(context, checkedFiles.get(0));
                break;
        }
    }

    /**
     * Replaces the earlier buffer rather than adding to it. isCopy is true for copy and false for
     * cut, which decides whether pastFile empties the buffer afterwards. The copy-file flag and
     * the visible paste control mark a paste as pending.
     */
    private static void fillBuffer(Context context, List<TypeFile> checkedFiles, boolean isCopy) {
        BaseFragment.clearBuffer();
        BaseFragment.bufferFileList.addAll(checkedFiles);
        SharedPreferencesFile.setCopy(isCopy);
        SharedPreferencesFile.setCopyFile(true);
        ((MainActivity) context).setVisibleCopyFile(View.VISIBLE);
    }
}

/*
 * Asks for a name and records a link from that name to the chosen file's path. The dialog uses the
 * theme colours for its background, title, hint and text. Save reads the static EditText and
 * passes the name and path to CreateLinkUtils.addMapCreatedLink. It then shows a "created" toast,
 * or an "invalid name" toast when the field is empty. The static dialog and field are replaced on
 * each show, so the buttons act on the most recent dialog.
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
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class CreateLinkDialog implements ConstantStyle{

    private static AlertDialog alert;

    /**
     * Set when the view is built and read by save when the positive button is tapped.
     */
    private static EditText renameEditText;

    public static void showSettingDialog(Context context, TypeFile typeFile) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context, typeFile))
                .setCancelable(false)
                .create();
        alert.show();

    }

    private static View getView(final Context context, final TypeFile typeFile) {

        int numberTheme = SharedPreferencesFile.getNumberThemeApp();

        View view = View.inflate(context, R.layout.create_link_layout, null);

        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        // The title is the create-link label followed by a question mark.
        title.setText(context.getString(R.string.label_func_create_link) + "?");

        renameEditText = (EditText) view.findViewById(R.id.rename_edit);
        renameEditText.setHint(context.getString(R.string.enter_name_link));
        // The hint and the entered text use the same theme colour.
        renameEditText.setHintTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));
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
                // The dialog is dismissed after save in every case, including an empty name.
                save(context, typeFile);
                alert.dismiss();
            }
        });

        return view;
    }

    /**
     * Returns nothing, so the caller cannot tell whether a link was recorded.
     */
    private static void save(Context context, TypeFile typeFile) {

        String newName = renameEditText.getText().toString();
        // Only a zero-length name is rejected; a name of spaces is recorded.
        if (!TextUtils.isEmpty(newName)) {
            CreateLinkUtils.addMapCreatedLink(newName, typeFile.getPath());
            // The toast follows the call directly because addMapCreatedLink reports no result
            // here.
            Toast.makeText(context, context.getString(R.string.label_created), Toast.LENGTH_LONG).show();

        } else {
            Toast.makeText(context, context.getString(R.string.name_not_valid), Toast.LENGTH_LONG).show();
        }
    }
}

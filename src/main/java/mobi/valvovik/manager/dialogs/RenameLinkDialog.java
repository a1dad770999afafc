/*
 * Reuses the rename layout to change the display name stored under key in CreateLinkUtils's map.
 * The field is prefilled from the given label's current text, not from the map. Save stores the
 * text as typed, shows it upper-cased in the label and persists the map; cancel only dismisses.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.CreateLinkUtils;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class RenameLinkDialog implements ConstantStyle
{
    private static AlertDialog alert;
    private static EditText renameEditText;

    /***********************************************************************
     * Method to show dialog
     *
     * @param context  - Context application
     * @param key  - key in map of link name
     * @param name  - link name
     **********************************************************************/
    public static void showSettingDialog(final Context context,
                                         final String key,
                                         final TextView name)
    {
        alert = new AlertDialog.Builder(context).setView(getView(context, key, name))
                .setCancelable(false).create();
        alert.show();
    }

    /***********************************************************************
     * Method to get view dialog
     *
     * @param context  - Context application
     * @param key  - key in map of link name
     * @param name  - link name
     *
     * @return - view of dialog
     **********************************************************************/
    private static View getView(final Context context,
                                final String key,
                                final TextView name)
    {

        final int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        View view = View.inflate(context, R.layout.rename_file_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.label_rename);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        title.setText(context.getString(R.string.label_rename));

        renameEditText = (EditText) view.findViewById(R.id.rename_edit);
        renameEditText.setTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));
        // The prefill comes from the label, so an upper-cased label opens in upper case.
        renameEditText.setText(name.getText().toString());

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
                // put overwrites the value for an existing key or adds the key if it is absent.
                // For example, typing "Docs" stores "Docs", while the label shows "DOCS".
                CreateLinkUtils.getMapCreatedLink().put(key, renameEditText.getText().toString());
                name.setText(renameEditText.getText().toString().toUpperCase());
                // The map is persisted only after both the map and the label are updated.
                CreateLinkUtils.saveCreatedLink();
                alert.dismiss();
            }
        });
        return view;
    }
}

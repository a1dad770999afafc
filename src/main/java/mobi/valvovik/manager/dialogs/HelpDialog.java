/*
 * Shows a themed help dialog: the layout's title and help text recoloured for the current theme, a
 * version line made of a label plus VerisonClass.VERSION_NAME, and a button that closes the
 * dialog.
 */
package mobi.valvovik.manager.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.VerisonClass;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

/**
 * What the app's screens do, with the app's version.
 */
public class HelpDialog implements ConstantStyle {

    /**
     * Read by the button's listener at click time; showSettingDialog has assigned it by then,
     * because a click can only come after show.
     */
    private static AlertDialog alert;

    public static void showSettingDialog(Context context) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context))
                .create();
        alert.show();
    }

    private static View getView(Context context) {
        int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        int colorText = context.getResources().getColor(COLOR_TEXT[numberTheme]);

        View view = View.inflate(context, R.layout.help_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        ((TextView) view.findViewById(R.id.title)).setTextColor(colorText);
        ((TextView) view.findViewById(R.id.text_help)).setTextColor(colorText);
        TextView version = (TextView) view.findViewById(R.id.version_app);
        version.setTextColor(colorText);
        // The label string is joined directly to the version name, so any space between them must
        // be part of the label.
        version.setText(context.getString(R.string.label_version) + VerisonClass.VERSION_NAME);

        view.findViewById(R.id.button_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        return view;
    }
}

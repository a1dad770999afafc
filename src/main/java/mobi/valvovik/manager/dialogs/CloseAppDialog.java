/*
 * Shows a themed confirmation dialog that the user cannot cancel by tapping outside it or pressing
 * back. The positive button finishes the hosting activity and the negative one only closes the
 * dialog. The dialog is kept in a static field so the button listeners built in getView can
 * dismiss it; they run only after show, when the field is set.
 */
package mobi.valvovik.manager.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

public class CloseAppDialog implements ConstantStyle {

    /**
     * Holds only the most recently built dialog; the listeners read this field at click time.
     */
    private static AlertDialog alert;

    public static void showSettingDialog(Context context) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context))
                .setCancelable(false)
                .create();
        alert.show();

    }

    private static View getView(final Context context) {

        // The theme index picks entries from COLOR_BACKGROUND_DIALOGS and COLOR_TEXT, so it must
        // be within the bounds of both arrays.
        final int numberTheme = SharedPreferencesFile.getNumberThemeApp();

        View view = View.inflate(context, R.layout.close_app_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));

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
                ((Activity)context).finish();
                // The context is cast to Activity on the line above, so this dialog must be shown
                // from an activity; the dialog is dismissed after finish is requested.
                alert.dismiss();
            }
        });

        return view;
    }
}

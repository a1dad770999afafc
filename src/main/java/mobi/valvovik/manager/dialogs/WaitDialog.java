/*
 * Provides a message dialog that cannot be cancelled and can be driven from any thread. Each
 * public method posts its work with runOnUiThread, so context must be an Activity, or the cast
 * throws. The static alertDialog and view link the calls: showDialog sets both, setText edits the
 * latest view, and closeDialog dismisses the latest dialog. Posts from one thread run in order, so
 * setText after showDialog finds the view already created.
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

public class WaitDialog implements ConstantStyle
{
    /**
     * This field is never cleared, so closeDialog with nothing ever shown does nothing, and
     * repeated closes dismiss the same dialog again.
     */
    private static AlertDialog alertDialog;
    /**
     * This field is assigned inside getView; setText before any showDialog finds it null and does
     * nothing.
     */
    private static View view;

    /***********************************************************************
     * Method to show dialog
     *
     * @param context  - Context application
     * @param str  - message
     **********************************************************************/
    public static void showDialog(final Context context,
                                  final String str)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A second showDialog replaces both references, and the first dialog can no longer
                // be closed here.
                alertDialog = new AlertDialog.Builder(context).setView(getView(context, str))
                        .setCancelable(false).create();
                alertDialog.show();
            }
        });
    }

    /***********************************************************************
     * Method to update text
     *
     * @param context  - Context application
     * @param str  - updated text
     **********************************************************************/
    public static void setText(final Context context,
                               final String str)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // After a close the view is still referenced, so the text of the dismissed view is
                // updated.
                if(view != null)
                    ((TextView) view.findViewById(R.id.text)).setText(str);
            }
        });
    }

    /***********************************************************************
     * Method to close dialog
     *
     * @param context  - Context application
     **********************************************************************/
    public static void closeDialog(final Context context)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if(alertDialog != null)
                    alertDialog.dismiss();
            }
        });
    }

    /***********************************************************************
     * Method to create view dialog
     *
     * @param context  - Context application
     * @param str  - message
     *
     * @return - view
     **********************************************************************/
    private static View getView(final Context context,
                                final String str)
    {
        final int numberTheme = SharedPreferencesFile.getNumberThemeApp();
        view = View.inflate(context, R.layout.wait_dialog_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[numberTheme]);

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setTextColor(context.getResources().getColor(COLOR_TEXT[numberTheme]));
        text.setText(str);
        return view;
    }
}

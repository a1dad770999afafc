/*
 * Asks the user to confirm deleting a list of files and shows how many there are. On confirm, a
 * background task opens a wait dialog and deletes each file in turn, showing its name. Files that
 * are deleted are removed from BaseFragment's file list. When the loop ends, a listing reload is
 * posted to the UI thread and the wait dialog is closed. The dialog and the task's Future are
 * static and are overwritten by each new dialog or deletion.
 */
package mobi.valvovik.manager.dialogs;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import mobi.valvovik.manager.R;
import mobi.valvovik.manager.fragments.BaseFragment;
import mobi.valvovik.manager.interfaces.ConstantStyle;
import mobi.valvovik.manager.modules.TypeFile;
import mobi.valvovik.manager.utils.SharedPreferencesFile;

import org.apache.commons.io.FileUtils;

public class DeleteDialog implements ConstantStyle {

    private static AlertDialog alert;
    /**
     * Future of the latest submitted deletion task; each save replaces it.
     */
    private static Future<?> longRunningTaskFuture;

    public static void showSettingDialog(Context context, List<TypeFile> listFile) {
        alert = new AlertDialog.Builder(context)
                .setView(getView(context, listFile))
                .setCancelable(false)
                .create();
        alert.show();

    }

    private static View getView(final Context context, final List<TypeFile> listFile) {

        View view = View.inflate(context, R.layout.delete_file_layout, null);
        view.setBackgroundResource(COLOR_BACKGROUND_DIALOGS[SharedPreferencesFile.getNumberThemeApp()]);

        TextView countDeleteFileText = (TextView) view.findViewById(R.id.count_delete_file);
        countDeleteFileText.setTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));
        // The count is appended straight to the label, so three files show as the label text
        // followed by 3.
        countDeleteFileText.setText(context.getString(R.string.label_files_delete) + listFile.size());

        TextView titleDelete = (TextView) view.findViewById(R.id.title_delete);
        titleDelete.setTextColor(context.getResources().getColor(COLOR_TEXT[SharedPreferencesFile.getNumberThemeApp()]));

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
                // save only submits the task and returns, so the dialog closes at once while
                // deletion goes on in the background.
                save(context, listFile);
                alert.dismiss();
            }
        });

        return view;
    }

    private static void save(final Context context, final List<TypeFile> listFile) {
        // Taken before the task starts; entries whose deletion succeeds are removed from this same
        // list object.
        final List<TypeFile> typeFiles = BaseFragment.getFileList();

        // A new single-thread executor per call, shut down once its task ends; files are deleted
        // one by one, in list order, off the UI thread.
        ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();
        Runnable longRunningTask = new Runnable() {
            @Override
            public void run() {

                WaitDialog.showDialog(context, context.getString(R.string.label_deleting_files));
                for (TypeFile typeFile : listFile) {
                    String nameFile = typeFile.getTotalName();
                    WaitDialog.setText(context, context.getString(R.string.label_deleting_file) + nameFile);

                    // Commons IO deleteQuietly removes directories with their contents and returns
                    // false instead of throwing, so a failed entry stays in the list and the loop
                    // moves on.
                    boolean isDeleteFile = FileUtils.deleteQuietly(new File(typeFile.getPath()));
                    if (isDeleteFile && typeFiles != null) {
                        // List.remove(Object) drops the first element equal to this entry.
                        typeFiles.remove(typeFile);
                    }
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread, where views may be changed, once every file in
                        // the list has been tried.
                        BaseFragment.reloadFile();
                    }
                });

                // Closed right after the reload is posted, without waiting for the reload to run.
                WaitDialog.closeDialog(context);
                if (longRunningTaskFuture != null) {
                    longRunningTaskFuture.cancel(true);
                }
            }
        };
        longRunningTaskFuture = threadPoolExecutor.submit(longRunningTask);
        // shutdown still lets the submitted task run, then the executor accepts no more tasks and
        // its thread ends.
        threadPoolExecutor.shutdown();
    }
}

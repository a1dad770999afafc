/*
 * Installs a process-wide uncaught-exception handler. It appends each crash's thread name and
 * stack trace to a report file, then passes the crash on to the handler it replaced.
 */
package mobi.valvovik.manager.utils;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to crash_report.txt among the app's private
 * files, then hands the exception to the handler that was installed before.
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {

    private static final String NAME_REPORT = "crash_report.txt";
    /**
     * Follows the latest attached activity's files folder.
     */
    private static File reportDir;

    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashReportHandler(Thread.UncaughtExceptionHandler previousHandler) {
        this.previousHandler = previousHandler;
    }

    public static void attach(Activity activity) {
        reportDir = activity.getFilesDir();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A handler already of this class is left in place, so repeated attach calls only move the
        // report folder and do not wrap the handler twice.
        if (!(current instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Append mode keeps earlier reports; a write failure is only printed, so the previous
        // handler still runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(reportDir, NAME_REPORT), true))) {
            writer.println("Thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}

/*
 * CrashHandler writes each uncaught exception's stack trace to a new crash_ file named with the
 * current milliseconds in the application's files folder. It then passes the exception to
 * whichever default handler existed when the CrashHandler was built. application must be set
 * before any crash is handled.
 */
package com.dralelin.sdk.utils;

import android.app.Application;
import android.util.Log;

import com.dralelin.sdk.DralelinSdk;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Saves the stack trace of an uncaught exception under the application's files folder.
 */
public class CrashReporter {
    public static Application application;

    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Captured when the handler is built, before it is installed, so it holds the handler it
         * replaces.
         */
        private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            File file = new File(application.getFilesDir(), "crash_" + System.currentTimeMillis() + ".txt");
            try (PrintWriter out = new PrintWriter(file)) {
                throwable.printStackTrace(out);
            } catch (IOException e) {
                Log.e(DralelinSdk.TAG, "crash log not saved", e);
            }
            // Handing on lets the earlier handler still act; the test checks that it receives the
            // same throwable.
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}

/*
 * Holds one static switch that d checks before every print.
 */
package com.dralelin.sdk.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The SDK's debug log switch: on when the game is a debuggable build.
 */
public class AimiLog {
    /**
     * Off until init runs, so calls to d made before it print nothing.
     */
    public static boolean enabled = false;

    /**
     * Reads FLAG_DEBUGGABLE from the application's flags, so a non-debuggable build prints nothing
     * through d.
     */
    public static void init(Application app) {
        enabled = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}

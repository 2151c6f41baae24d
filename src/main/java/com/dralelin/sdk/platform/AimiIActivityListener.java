/*
 * The activity calls that DralelinSdk relays to the channel and to extra listeners added with
 * addActivityListenerList. Each one mirrors the Activity method of the same name, most with the
 * Activity appended. The permission, configuration and focus calls carry no Activity.
 */
package com.dralelin.sdk.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface AimiIActivityListener {
    void onCreate(Bundle paramBundle, Activity paramActivity);

    void onStart(Activity paramActivity);

    void onResume(Activity paramActivity);

    void onRestart(Activity paramActivity);

    void onBackPressed(Activity paramActivity);

    void onNewIntent(Intent paramIntent, Activity paramActivity);

    void onPause(Activity paramActivity);

    void onStop(Activity paramActivity);

    void onDestroy(Activity paramActivity);

    void onActivityResult(int requestCode, int resultCode, Intent paramIntent, Activity paramActivity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}

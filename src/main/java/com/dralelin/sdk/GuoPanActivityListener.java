/*
 * Forwards Activity lifecycle calls to the IGPApi held by GuoPanSDKAdapter, skipping each call
 * while that API is null. A back press calls the adapter's exit instead of reaching the API.
 * Permission, configuration and focus callbacks are accepted and ignored, so this listener meets
 * the interface without acting on them.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dralelin.sdk.platform.AimiIActivityListener;
import com.flamingo.sdk.access.IGPApi;

public class GuoPanActivityListener implements AimiIActivityListener {
    private Activity mActivity;
    public void onCreate(Bundle paramBundle, final Activity paramActivity) {
        this.mActivity = paramActivity;
        Log.e(DralelinSdk.TAG, "果盘SDK onCreate====");
        // The API is looked up on every call rather than cached. An API that appears after
        // registration therefore still gets later events.
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onCreate(paramActivity);
        }

    }

    public void onStart(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onStart(paramActivity);
        }
    }

    public void onResume(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onResume(paramActivity);
        }
    }

    public void onRestart(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onRestart(paramActivity);
        }
    }


    public void onBackPressed(Activity paramActivity) {
        // Goes straight to the adapter's exit flow, with no check for whether the API exists.
        GuoPanSDKAdapter.getInstance().exit(paramActivity);
    }

    public void onNewIntent(Intent paramIntent, Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            // Only the Activity is passed on; the intent itself is not handed to the API.
            gpApi.onNewIntent(paramActivity);
        }

    }

    public void onPause(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onPause(paramActivity);
        }

    }

    public void onStop(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onStop(paramActivity);
        }

    }

    public void onDestroy(Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            gpApi.onDestroy(paramActivity);
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent paramIntent, Activity paramActivity) {
        IGPApi gpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (gpApi != null) {
            // The API takes the Activity first, then the request code, result code and intent.
            gpApi.onActivityResult(paramActivity, requestCode, resultCode, paramIntent);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}

package com.dralelin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.dralelin.sdk.platform.AimiIActivityListener;
import com.flamingo.sdk.access.IGPApi;

/**
 * Forwards Activity lifecycle events to the channel API. The API is fetched again on every call,
 * and the event is dropped while the adapter has none.
 */
public class GuoPanActivityListener implements AimiIActivityListener {
    private Activity mactivity;
    public void onCreate(Bundle paramBundle, final Activity paramActivity) {
        this.mactivity = paramActivity;
        Log.e("MTZXSDK", "果盘SDK onCreate====");
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onCreate(paramActivity);
        }

    }

    public void onStart(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onStart(paramActivity);
        }
    }

    public void onResume(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onResume(paramActivity);
        }
    }

    public void onRestart(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onRestart(paramActivity);
        }
    }


    /**
     * Back press is not forwarded to the API. It starts the adapter's exit flow instead.
     */
    public void onBackPressed(Activity paramActivity) {
        GuoPanSDKAdapter.getInstance().exit(paramActivity);
    }

    /**
     * Only the activity is passed on to the API. The intent is not forwarded.
     */
    public void onNewIntent(Intent paramIntent, Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onNewIntent(paramActivity);
        }

    }

    public void onPause(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onPause(paramActivity);
        }

    }

    public void onStop(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onStop(paramActivity);
        }

    }

    public void onDestroy(Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            vgpApi.onDestroy(paramActivity);
        }

    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent, Activity paramActivity) {
        IGPApi vgpApi = GuoPanSDKAdapter.getInstance().getGPApi();
        if (vgpApi != null) {
            // The channel API expects the activity first, then the request code, result code and
            // data.
            vgpApi.onActivityResult(paramActivity, paramInt1, paramInt2, paramIntent);
        }

    }

    /**
     * Permission, configuration and focus events are ignored by this listener.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}

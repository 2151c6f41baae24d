/*
 * Adds the game's appid and current channel to a log report and posts it to the domain's /api/log
 * without waiting for an answer. The app id and domain come from SdkBootstrap's config, not from
 * DralelinSdk's version info. The caller's map is filled in place.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.HttpManager;

import java.util.Map;

/**
 * Sends the game's log reports to the SDK server.
 */
public class LogReporter {
    private static LogReporter instance;

    public static LogReporter getInstance() {
        if (instance == null) {
            instance = new LogReporter();
        }
        return instance;
    }

    /**
     * Activity may be null before init; the config is then read through the application.
     */
    public void report(Map<String, String> fields, Activity activity) {
        Context ctx = activity != null ? activity : DralelinSdk.getInstance().application;
        AimiSDKVersionInfo info = SdkBootstrap.getInstance().loadVersionInfo(ctx);
        if (info == null) {
            Log.e(DralelinSdk.TAG, "appid or domain is empty, log not sent");
            return;
        }
        fields.put("appid", info.getAppid());
        fields.put("channelid", DralelinSdk.getInstance().getCurrChannel());
        // With a null callback, HttpManager reads the answer and drops it.
        HttpManager.getInstance().post(info.getDomain() + "/api/log", fields, null);
    }
}

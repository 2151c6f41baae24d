/*
 * Application events for the plug-in named by application_plugin, type 3 in SdkBootstrap. The test
 * config names none, so no such listener exists there.
 */
package com.dralelin.sdk.platform;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface AimiIApplicationListener {
    void onApplicationAttachBaseContext(Context base);

    void onApplicationCreate(Application app);

    void onApplicationConfigurationChanged(Configuration configuration);

    void onTerminate();
}

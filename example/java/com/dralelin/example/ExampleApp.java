/*
 * Passes the game Application's attach, create, configuration change and terminate events to the
 * DralelinSdk singleton, each one after the framework call. Robolectric starts this class through
 * @Config in the tests and in ExampleMain, and the tests show that app start alone already reads
 * the config and installs the crash handler.
 */
package com.dralelin.example;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dralelin.sdk.DralelinSdk;

/**
 * The game's Application: hands its start and end to the SDK.
 */
public class ExampleApp extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Both the Application and its base context go on; the crash handler test shows that this
        // call installs CrashReporter.CrashHandler.
        DralelinSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DralelinSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DralelinSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DralelinSdk.getInstance().onTerminate();
    }
}

/*
 * Holds the parsed config and turns its keys into the SDK's parts. loadConfigData reads the asset
 * once and caches it until reset, loadVersionInfo takes appid and domain out of it, and getPlugin
 * builds by reflection the class named for a plug-in type. setup can replace the cached config
 * with one the SDK supplies, which the tests use to inject edited values.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads assets/aimi_config.properties and makes the channel plug-ins that it names.
 */
public class SdkBootstrap {
    private static final String CONFIG_FILE = "aimi_config.properties";
    /**
     * Config keys of the plug-in types 1 (account), 2 (pay) and 3 (application listener).
     */
    private static final String[] PLUGIN_KEYS = {null, "account_plugin", "pay_plugin", "application_plugin"};
    private static SdkBootstrap instance;
    /**
     * Null until load or setup. Once set, loadConfigData returns it without reading the asset
     * again.
     */
    private AimiSDKConfigData configData;
    private Application application;

    public static SdkBootstrap getInstance() {
        if (instance == null) {
            instance = new SdkBootstrap();
        }
        return instance;
    }

    public void load(Context ctx) {
        Properties properties = new Properties();
        try (InputStream in = ctx.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file is only logged. configData then wraps whatever was
            // loaded, which is empty when the file is missing, so keys read as null and isReady
            // still answers true.
            Log.e(DralelinSdk.TAG, "assets/" + CONFIG_FILE + " not read: " + e);
        }
        this.configData = new AimiSDKConfigData(properties);
    }

    public boolean isReady(Context ctx) {
        // Ready means a config has been loaded or supplied; ctx is never consulted.
        return configData != null;
    }

    public void reset() {
        this.configData = null;
    }

    /**
     * Example: the first call reads the asset, and later calls return the same object until reset
     * sets it back to null.
     */
    public AimiSDKConfigData loadConfigData(Context ctx) {
        if (!isReady(ctx)) {
            load(ctx);
        }
        return configData;
    }

    /**
     * Null when appid or domain is empty.
     */
    public AimiSDKVersionInfo loadVersionInfo(Context ctx) {
        AimiSDKConfigData data = loadConfigData(ctx);
        String appid = data.getString("appid");
        String domain = data.getString("domain");
        // A key that is absent or empty both count; LogReporter then drops its report.
        if (AimiStringUtils.isEmpty(appid) || AimiStringUtils.isEmpty(domain)) {
            return null;
        }
        return new AimiSDKVersionInfo(appid, domain);
    }

    /**
     * Keeps the game's application and config for the plug-ins; a null config keeps the one read.
     */
    public void setup(Application app, AimiSDKConfigData configData) {
        this.application = app;
        if (configData != null) {
            this.configData = configData;
        }
    }

    /**
     * Makes the plug-in of the given type, handing DralelinSdk's activity to a constructor that
     * takes one. Null when none is configured or it cannot be made.
     */
    public Object getPlugin(int type) {
        // Example: type 2 reads pay_plugin. An absent or empty value gives null without trying to
        // load any class.
        String className = configData.getString(PLUGIN_KEYS[type]);
        if (AimiStringUtils.isEmpty(className)) {
            return null;
        }
        try {
            // Class.forName resolves through this class's loader, so the plug-in class must be on
            // the SDK's classpath.
            Class<?> pluginClass = Class.forName(className);
            try {
                // A public constructor taking an Activity is preferred, with the public
                // no-argument one as fallback. If neither exists, the second NoSuchMethodException
                // lands in the outer catch.
                return pluginClass.getConstructor(Activity.class).newInstance(DralelinSdk.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return pluginClass.getConstructor().newInstance();
            }
        } catch (Exception e) {
            // Any reflection failure is logged and turned into null, including an exception thrown
            // inside the plug-in's constructor.
            Log.e(DralelinSdk.TAG, "plugin " + className + " not made: " + e);
            return null;
        }
    }
}

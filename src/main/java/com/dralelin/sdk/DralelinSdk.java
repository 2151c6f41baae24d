/*
 * Runs a process-wide hub between a host app and its account, payment and plugin modules.
 * onAppAttachBaseContext loads the config data and an optional application listener. init, given
 * an Activity, then loads version info and starts the account and pay modules, so attach has to
 * run first. Results and lifecycle events go to two tiers of listeners: one primary listener per
 * kind, set by a setter, plus deduplicated lists. Most forwards call the primary activity listener
 * inline and post the list loop to the main looper. Result callbacks are posted for both tiers,
 * while touch and save-state events reach both tiers inline.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.MotionEvent;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.http.HttpManager;
import com.dralelin.sdk.platform.AimiActivityExtendListener;
import com.dralelin.sdk.platform.AimiGetSubmitRoleSignListener;
import com.dralelin.sdk.platform.AimiIActivityListener;
import com.dralelin.sdk.platform.AimiIApplicationListener;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiLog;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DralelinSdk {
    
    public static final String  TAG             = "MTZXSDK";
    /**
     * Created on the first getInstance call and shared by every caller. It is public and writable.
     */
    public static DralelinSdk instance;
    public AimiSDKConfigData    configData;
    public Application          application;
    /**
     * Set by init and null before it. setLoginResult reads preferences through it, requestLog
     * sends it with each report, and lifecycle forwards pass it to listeners whatever Activity the
     * host is in.
     */
    public Activity             activity;
    /**
     * requestLog drops every message while this is false, which is its starting value.
     */
    public Boolean              logEnabled      = false;
    public AimiLoginResult      loginResult;
    /**
     * These codes are passed as the code argument of onResult. For example, initSDK reports
     * RESULT_FAILURE when version info cannot be loaded.
     */
    public static final int      RESULT_SUCCESS  = 1;
    public static final int      RESULT_FAILURE  = 2;
    public static final int      RESULT_CANCEL   = 3;

    public AimiSDKVersionInfo   sdkVersionInfo;
    /**
     * Filled by onAppAttachBaseContext from plugin slot 3. If that slot yields null, every
     * Application-level forward below does nothing.
     */
    public AimiIApplicationListener applicationListener;
    /**
     * The single primary activity listener. Setting a new one replaces the old one, and it gets
     * most lifecycle calls inline, before the posted loop over activityListeners runs.
     */
    public AimiIActivityListener activityListener;
    public AimiSdkResultListener sdkResultListener;
    /**
     * The only receiver of onGetRoleSignResult. That event has no list tier.
     */
    public AimiGetSubmitRoleSignListener         roleSignListener;
    /**
     * Written by onCreate before any listener runs, so listeners can read it back through
     * getSavedInstanceState.
     */
    public Bundle               savedInstanceState;

    /**
     * The add method skips nulls and entries that are already present by equals, and nothing here
     * removes entries. Because ArrayList iterators fail fast, the list must not change while a
     * dispatch loop over it is running.
     */
    public final List<AimiIActivityListener> activityListeners = new ArrayList<>();
    public final List<AimiSdkResultListener> sdkResultListeners = new ArrayList<>();
    /**
     * Bound to the main looper when the instance is created. So runMainThread posts through it,
     * even from the main thread, unless the field is set to null.
     */
    public                           Handler    handler            = new Handler(Looper.getMainLooper());


    private DralelinSdk() {
    }

    public static DralelinSdk getInstance() {
        if(instance == null) {
            instance = new DralelinSdk();
        }
        return instance;
    }

    public Activity getContext(){
        return activity;
    }

    public AimiSDKVersionInfo getSDKVersionInfo() {
        return sdkVersionInfo;
    }

    //初始化登录和支付信息
    private void initSDK() {
        // Needs the Activity stored by init. A null result stops initialisation before any module
        // starts and reports RESULT_FAILURE through onResult.
        this.sdkVersionInfo = SdkBootstrap.getInstance().loadVersionInfo(activity);
        if(sdkVersionInfo == null) {
            Log.e(TAG, "appid domain==============is null 初始化失败!!");
            DralelinSdk.getInstance().onResult(RESULT_FAILURE, "初始化失败");
            return;
        }

        // If the bootstrap is not ready, its state is reset. Otherwise it loads from this
        // Activity. setup below runs in both cases.
        final boolean ready = SdkBootstrap.getInstance().isReady(activity);
        if(!ready) {
            SdkBootstrap.getInstance().reset();
        }else {
            SdkBootstrap.getInstance().load(activity);
        }

        // Uses application and configData, which only onAppAttachBaseContext sets. If that call
        // never happened, both arguments are null here.
        SdkBootstrap.getInstance().setup(this.application, configData);
        // The account module is initialised before the pay module.
        AimiSdkAccount.getInstance().init();
        AimiSdkPay.getInstance().init();
    }

    /**
     * The Activity and result listener are stored before initSDK runs. This way initSDK can use
     * the Activity, and a failure it reports reaches this listener.
     */
    public void init(Activity activity, AimiSdkResultListener listener) {
        this.activity = activity;
        Log.e(TAG, "开始init AimiSDK===");
        this.setSDKListener(listener);
        this.initSDK();
    }

    public void setRoleSubmitSignListener(AimiGetSubmitRoleSignListener listener) {
        this.roleSignListener = listener;
    }

    /**
     * Needs init to have run, so that activity is non-null, and a non-null result. The uid is kept
     * in the private "aimiplayer_userinfo" preferences under "userid", alongside the in-memory
     * copy.
     */
    public void setLoginResult(AimiLoginResult loginResult) {
        this.loginResult = loginResult;
        SharedPreferences sp = this.activity.getSharedPreferences("aimiplayer_userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userid", loginResult.getUid());
        // commit writes to disk synchronously, so the caller waits until the uid is stored.
        editor.commit();
    }

    //设置活动的监听
    public void setActivityListener(AimiIActivityListener listener) {
        this.activityListener = listener;
    }

    public void setSDKListener(AimiSdkResultListener listener) {
        this.sdkResultListener = listener;
    }

    public AimiLoginResult getLoginResult() {
        return loginResult;
    }

    public AimiSDKConfigData getConfigData() {
        return configData;
    }

    /**
     * Returns "" and logs an error when there is no config data or it has no "channelid" key. It
     * returns the stored value otherwise.
     */
    public String getCurrChannel(){
        String channelId = "";
        if(this.configData != null && this.configData.contains("channelid")) {
            channelId = this.configData.getString("channelid");
        }else {
            Log.e(TAG, "channelid is null");
        }
        return channelId;
    }

    /**
     * Same lookup as getCurrChannel but for "channelname", and it logs nothing when the value is
     * missing.
     */
    public String getCurrChannelName(){
        String channelName = "";
        if (this.configData != null && this.configData.contains("channelname")) {
            channelName = this.configData.getString("channelname");
        }
        return channelName;
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    /**
     * 初始化sdk调用，在Application中调用
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        // Must be called from Application.attachBaseContext. The steps below load the bootstrap,
        // HTTP, crash handling and config that later calls rely on.
        this.application = app;
        Log.e(TAG, "onAppAttachBaseContext 初始化成功");
        // Runs before the SDK classes below are used, so that classes in secondary dex files can
        // be found.
        MultiDex.install(base);

        SdkBootstrap.getInstance().load(this.application);
        // HttpManager stays initialised for the life of the process until onTerminate releases it.
        HttpManager.getInstance().init(true);

        // The application is stored on CrashReporter before its handler is installed, so the
        // handler has it ready for any crash. Installing it replaces the process's previous
        // default uncaught-exception handler.
        CrashReporter.application = app;
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter.CrashHandler());
        AimiLog.init(app);

        // Loaded here and nowhere else. getConfigData, getCurrChannel and initSDK all depend on
        // this step.
        this.configData = SdkBootstrap.getInstance().loadConfigData(this.application);

        // Plugin slot 3 is cast to the application listener type. A plugin of another type would
        // throw ClassCastException, and a null plugin leaves Application forwards as no-ops.
        this.applicationListener = (AimiIApplicationListener) SdkBootstrap.getInstance().getPlugin(3);
        if(this.applicationListener != null) {
            this.applicationListener.onApplicationAttachBaseContext(base);
        }
    }

    /**
     * 在Application中调用
     */
    public void onAppCreate(Application app) {
        // Forwards only if onAppAttachBaseContext found an application listener.
        Log.e(TAG, "onAppCreate 初始化成功");
        if(this.applicationListener != null) {
            this.applicationListener.onApplicationCreate(app);
        }
    }

    /**
     * 在Application中调用
     */
    public void onAppConfigurationChanged(Application app, Configuration configuration) {
        if(this.applicationListener != null) {
            this.applicationListener.onApplicationConfigurationChanged(configuration);
        }
    }

    /**
     * 在Application中调用
     */
    public void onTerminate() {
        // HttpManager is released before the application listener hears about termination.
        HttpManager.getInstance().release();
        if(this.applicationListener != null) {
            this.applicationListener.onTerminate();
        }
    }

    /**
     * 结果回调
     */
    public void onResult(final int code, final String msg) {
        // Each tier gets its own post, queued in order. For example, one primary listener and two
        // list listeners produce two posts and three onResult calls after this method returns.
        Log.i(" Action Result:", "code:" + code + ";msg:" + msg);
        if(this.sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    sdkResultListener.onResult(code, msg);
                }
            });
        }

        if(!this.sdkResultListeners.isEmpty()){
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiSdkResultListener sdkListener: sdkResultListeners) {
                        sdkListener.onResult(code, msg);
                    }
                }
            });
        }
    }

    /**
     * 登录接口回调
     */
    public void onLoginResult(final AimiLoginResult result) {
        // Only forwards the result. Storing it and persisting the uid is done separately by
        // setLoginResult.
        if(this.sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    sdkResultListener.onLoginResult(result);
                }
            });
        }

        if(!this.sdkResultListeners.isEmpty()){
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiSdkResultListener sdkListener: sdkResultListeners) {
                        sdkListener.onLoginResult(result);
                    }
                }
            });
        }
    }

    /**
     * 支付接口结果
     */
    public void onPayResult(final AimiPayResult result) {
        // Same two-post pattern as onResult: the primary result listener's post is queued before
        // the list loop.
        if(this.sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    sdkResultListener.onPayResult(result);
                }
            });
        }

        if(!this.sdkResultListeners.isEmpty()){
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiSdkResultListener sdkListener: sdkResultListeners) {
                        sdkListener.onPayResult(result);
                    }
                }
            });
        }
    }

    /**
     * 切换账号结果回调
     */
    public void onSwitchAccountResult(final int code, final AimiLoginResult loginResult, final String msg) {
        // The code, login result and message are passed through unchanged to both tiers on the
        // main thread.
        if(this.sdkResultListener != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    sdkResultListener.onSwitchAccountResult(code, loginResult, msg);
                }
            });
        }

        if(!this.sdkResultListeners.isEmpty()){
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiSdkResultListener sdkListener: sdkResultListeners) {
                        sdkListener.onSwitchAccountResult(code, loginResult, msg);
                    }
                }
            });
        }
    }

    /**
     * Reaches only roleSignListener, posted to the main thread. Nothing happens when no listener
     * is set.
     */
    public void onGetRoleSignResult(final int type, final AimiRoleData roleData) {
        if(this.roleSignListener != null) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    roleSignListener.onResult(type, roleData);
                }
            });
        }
    }

    /**
     * Posting means the runnable runs after the current main-thread work finishes, even when
     * called on the main thread. activity.runOnUiThread is used only if handler is null. If both
     * are null, the runnable is dropped.
     */
    public void runMainThread(Runnable runnable) {
        if(handler != null) {
            handler.post(runnable);
        }else if(activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Each message is wrapped in a one-entry map under "content" and handed, with the current
     * Activity, to LogReporter.
     */
    public void requestLog(String logMsg) {
        if(!this.logEnabled) {
            return;
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("content", logMsg);
            LogReporter.getInstance().report(hashMap, this.activity);
        }
    }

    /**
     * A duplicate by equals or a null is ignored, so calling this twice with the same listener
     * registers it once.
     */
    public void addActivityListenerList(AimiIActivityListener listener) {
        if(!this.activityListeners.contains(listener) && listener != null) {
            this.activityListeners.add(listener);
        }
    }

    public void addSDKListenerList(AimiSdkResultListener listener) {
        if(!this.sdkResultListeners.contains(listener) && listener != null) {
            this.sdkResultListeners.add(listener);
        }
    }

    /* =========================================== android 生命周期回调 =========================================== */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The primary listener is called inline, and the list loop is posted to run later on the
        // main thread.
        if(this.activityListener != null) {
            this.activityListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            });
        }
    }

    /**
     * Same two-tier order as onRequestPermissionsResult: primary inline, then the list loop
     * posted.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        if(this.activityListener != null) {
            this.activityListener.onConfigurationChanged(newConfig);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onConfigurationChanged(newConfig);
                    }
                }
            });
        }
    }

    /**
     * Focus changes reach the primary listener at once and list listeners only after this returns.
     */
    public void onWindowFocusChanged(final boolean hasFocus) {
        if(this.activityListener != null) {
            this.activityListener.onWindowFocusChanged(hasFocus);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onWindowFocusChanged(hasFocus);
                    }
                }
            });
        }
    }

    public void dispatchTouchEvent(final MotionEvent event) {
        // Only listeners that implement AimiActivityExtendListener receive touch events, before this
        // call returns, while the event is still valid.
        if(this.activityListener != null && this.activityListener instanceof AimiActivityExtendListener) {
            ((AimiActivityExtendListener) activityListener).dispatchTouchEvent(event);
        }

        // Unlike most forwards, this loop runs inline rather than posted.
        if(!this.activityListeners.isEmpty()) {
            for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                if(listener instanceof AimiActivityExtendListener) {
                    ((AimiActivityExtendListener) listener).dispatchTouchEvent(event);
                }
            }
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        // Only AimiActivityExtendListener implementations are called, before this method returns,
        // so their writes reach the saved bundle.
        if(this.activityListener != null && activityListener instanceof AimiActivityExtendListener) {
            ((AimiActivityExtendListener) activityListener).onSaveInstanceState(outState);
        }

        if(!this.activityListeners.isEmpty()) {
            for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                if(listener instanceof AimiActivityExtendListener) {
                    ((AimiActivityExtendListener) listener).onSaveInstanceState(outState);
                }
            }
        }
    }

    /**
     * 在Activity中调用
     */
    public void onNewIntent(final Intent intent) {
        // Both tiers receive the stored activity field, not anything taken from the intent.
        if(this.activityListener != null) {
            this.activityListener.onNewIntent(intent, activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onNewIntent(intent, DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * 在Activity中调用
     */
    public void onCreate(final Bundle saveInst) {
        // Stored before forwarding, so the primary listener and the later posted loop both see the
        // same bundle through getSavedInstanceState.
        this.savedInstanceState = saveInst;
        if(this.activityListener != null) {
            this.activityListener.onCreate(saveInst, activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onCreate(saveInst, DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * The only forward where the primary listener is also posted rather than called inline. Its
     * post is queued first, so it still runs before the list listeners.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if(this.activityListener != null) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    DralelinSdk.this.activityListener.onActivityResult(requestCode, resultCode, data, DralelinSdk.this.activity);
                }
            });
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onActivityResult(requestCode, resultCode, data, DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * Returns nothing, so whether the host's default back handling also runs is left to the
     * caller.
     */
    public void onBackPressed() {
        if(this.activityListener != null) {
            this.activityListener.onBackPressed(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onBackPressed(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * The primary listener pauses inline, and list listeners pause after this method returns.
     */
    public void onPause() {
        if(this.activityListener != null) {
            this.activityListener.onPause(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onPause(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * Primary inline, then list listeners on a later main-thread turn.
     */
    public void onRestart() {
        if(this.activityListener != null) {
            this.activityListener.onRestart(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onRestart(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * Same order as onPause: primary inline, list loop posted.
     */
    public void onResume() {
        if(this.activityListener != null) {
            this.activityListener.onResume(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onResume(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * List listeners receive onStart only after the caller's onStart has returned.
     */
    public void onStart() {
        if(this.activityListener != null) {
            this.activityListener.onStart(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onStart(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * 在Activity中调用
     */
    public void onStop() {
        // The stored activity is handed to both tiers. List listeners run after this returns.
        if(this.activityListener != null) {
            this.activityListener.onStop(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onStop(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }

    /**
     * 在Activity中调用
     */
    public void onDestroy() {
        // The list loop is posted, so it runs after the host's onDestroy has returned. The
        // activity field is not cleared here.
        if(this.activityListener != null) {
            this.activityListener.onDestroy(activity);
        }

        if(!this.activityListeners.isEmpty()) {
            getInstance().runMainThread(new Runnable() {
                @Override
                public void run() {
                    for (final AimiIActivityListener listener : DralelinSdk.this.activityListeners) {
                        listener.onDestroy(DralelinSdk.this.activity);
                    }
                }
            });
        }
    }
}

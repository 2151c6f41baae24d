/*
 * Sends login, logout, account switching, exit and role-data submission to GuoPanSDKAdapter.
 * Float-window, pause, bind, protocol and setLoginResult calls do nothing. Building one sets a
 * GuoPanActivityListener as DralelinSdk's primary activity listener, then starts the adapter with
 * the stored Activity and the shared config data.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiArrays;

public class GuoPanAccount implements AimiIAccount {
    private Activity mActivity;
    /**
     * isFuncitonSupport answers from this list, so names not in it report false whether or not a
     * method delegates.
     */
    private String[] supportedMethods = new String[]{"login", "exit", "logout", "accountSwitch", "submitData"};

    public GuoPanAccount(Activity activity) {
        this.mActivity = activity;
        // The listener is registered before the adapter starts, and it replaces any primary
        // activity listener set earlier.
        DralelinSdk.getInstance().setActivityListener(new GuoPanActivityListener());
        this.initSDK();
    }

    private void initSDK() {
        // Config data must already be loaded by onAppAttachBaseContext, or null is passed to the
        // adapter.
        GuoPanSDKAdapter.getInstance().initSDK(this.mActivity, DralelinSdk.getInstance().getConfigData());
    }

    @Override
    public void login() {
        // Login uses the Activity captured at construction. The other calls use the Activity
        // passed in.
        GuoPanSDKAdapter.getInstance().login(this.mActivity, DralelinSdk.getInstance().getConfigData());
    }

    @Override
    public void logout(Activity paramActivity) {
        GuoPanSDKAdapter.getInstance().logout(paramActivity);
    }

    @Override
    public void showFloatWindow(Activity paramActivity) {
    }

    @Override
    public void hideFloatWindow(Activity paramActivity) {
    }

    @Override
    public void destoryFloatWindow(Activity paramActivity) {
    }

    @Override
    public void accountSwitch(Activity paramActivity) {
        GuoPanSDKAdapter.getInstance().switchAccount(paramActivity);
    }

    @Override
    public void exit(Activity paramActivity) {
        GuoPanSDKAdapter.getInstance().exit(paramActivity);
    }

    @Override
    public void pause(Activity paramActivity) {
    }

    @Override
    public void submitData(AimiRoleData aimiRoleData, Activity paramActivity) {
        GuoPanSDKAdapter.getInstance().submitData(aimiRoleData, paramActivity);
    }

    @Override
    public boolean isFuncitonSupport(String functionName) {
        // Answers only from supportedMethods. For example, "showFloatWindow" returns false, and so
        // does any name given in the wrong case.
        return AimiArrays.contain(this.supportedMethods, functionName);
    }

    @Override
    public void showBindAccount(Activity activity) {

    }

    @Override
    public void setLoginResult(AimiLoginResult result) {
    }

    @Override
    public void onProtocol(Activity paramActivity) {
    }
}

/*
 * Lists what a channel's account plug-in provides. AimiSdkAccount builds one through
 * SdkBootstrap.getPlugin(1) and passes the game's login, logout, switch, exit, role-report and
 * feature queries straight to it.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;

/**
 * Account plug-in of a channel, named by account_plugin in aimi_config.properties.
 */
public interface AimiIAccount {
    void login();

    void logout(Activity paramActivity);

    void showFloatWindow(Activity paramActivity);

    void hideFloatWindow(Activity paramActivity);

    void destoryFloatWindow(Activity paramActivity);

    void accountSwitch(Activity paramActivity);

    void exit(Activity paramActivity);

    void pause(Activity paramActivity);

    void submitData(AimiRoleData aimiRoleData, Activity paramActivity);

    /**
     * The test expects the configured plug-in to answer true for submitData and accountSwitch and
     * false for pay.
     */
    boolean isFuncitonSupport(String functionName);

    void showBindAccount(Activity activity);

    void setLoginResult(AimiLoginResult result);

    void onProtocol(Activity paramActivity);
}

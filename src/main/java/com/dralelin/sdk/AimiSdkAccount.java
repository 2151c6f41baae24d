/*
 * Forwards the game's account calls to the plug-in that init fetches from SdkBootstrap. It also
 * performs the second step of a login: getSDKLoginApi posts the channel's credentials to the SDK
 * server and turns the answer into the result the game receives. init must run before any
 * forwarding method, since each one dereferences accountPlugin.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.http.HttpManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's account calls, handed on to the configured account plug-in, and the SDK server
 * login that follows a channel login.
 */
public class AimiSdkAccount {
    private static AimiSdkAccount instance;
    /**
     * Null until init runs. It also stays null when no account_plugin is configured or the plug-in
     * cannot be built, because getPlugin then returns null.
     */
    private AimiIAccount accountPlugin;

    public static AimiSdkAccount getInstance() {
        if (instance == null) {
            instance = new AimiSdkAccount();
        }
        return instance;
    }

    public void init() {
        // Type 1 selects the account_plugin key in SdkBootstrap.PLUGIN_KEYS.
        this.accountPlugin = (AimiIAccount) SdkBootstrap.getInstance().getPlugin(1);
    }

    public void login() {
        accountPlugin.login();
    }

    public void logout(Activity activity) {
        accountPlugin.logout(activity);
    }

    public void accountSwitch(Activity activity) {
        accountPlugin.accountSwitch(activity);
    }

    public void exit(Activity activity) {
        accountPlugin.exit(activity);
    }

    public void submitData(AimiRoleData roleData, Activity activity) {
        accountPlugin.submitData(roleData, activity);
    }

    public boolean isFuncitonSupport(String functionName) {
        return accountPlugin.isFuncitonSupport(functionName);
    }

    /**
     * Posts the channel's uid and token to the SDK server; its uid and token become the login
     * result, any other answer reports 5.
     */
    public void getSDKLoginApi(Map<String, String> data, Activity activity, String authtype) {
        final DralelinSdk sdk = DralelinSdk.getInstance();
        // The caller's map is copied, so it is never changed. The appid, channelid and authtype
        // entries overwrite any same-named entries from data.
        Map<String, String> params = new HashMap<>(data);
        params.put("appid", sdk.getSDKVersionInfo().getAppid());
        params.put("channelid", sdk.getCurrChannel());
        params.put("authtype", authtype);
        HttpManager.getInstance().post(sdk.getSDKVersionInfo().getDomain() + "/api/login", params, new HttpManager.Callback() {
            @Override
            public void onResponse(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    // optInt with -1 means a missing or non-numeric code counts as failure instead
                    // of throwing.
                    if (json.optInt("code", -1) == 0) {
                        // Example: code 0 with uid and token yields one onLoginResult. Code 0
                        // without a token throws in getString and ends as result 5.
                        AimiLoginResult result = new AimiLoginResult(json.getString("uid"), json.getString("token"));
                        sdk.setLoginResult(result);
                        sdk.onLoginResult(result);
                        return;
                    }
                } catch (Exception e) {
                    Log.e(DralelinSdk.TAG, "login answer not read: " + body);
                }
                // Reached after every failure: a null body from a network error, text that is not
                // JSON, a code other than 0, or a missing uid or token.
                sdk.onResult(5, "登录失败");
            }
        });
    }
}

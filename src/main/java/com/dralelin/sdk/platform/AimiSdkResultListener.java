/*
 * Set through DralelinSdk.init or setSDKListener. Extra listeners added with addSDKListenerList
 * receive each result after this one.
 */
package com.dralelin.sdk.platform;

import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;

/**
 * The game's listener for the SDK's results, called on the main thread.
 */
public interface AimiSdkResultListener {
    void onResult(int code, String msg);

    void onLoginResult(AimiLoginResult result);

    void onPayResult(AimiPayResult result);

    void onSwitchAccountResult(int code, AimiLoginResult result, String msg);
}

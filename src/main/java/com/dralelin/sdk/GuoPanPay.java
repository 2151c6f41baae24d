/*
 * Handles each pay request by passing its parameters and the Activity captured at construction to
 * GuoPanSDKAdapter.toSdkPay.
 */
package com.dralelin.sdk;

import android.app.Activity;

import com.dralelin.sdk.base.AimiPayParams;

public class GuoPanPay implements AimiIPay {
    private Activity context;

    public GuoPanPay(Activity paramActivity) {
        this.context = paramActivity;
    }

    @Override
    public void pay(AimiPayParams paramPayParams) {
        GuoPanSDKAdapter.getInstance().toSdkPay(paramPayParams, context);
    }
}

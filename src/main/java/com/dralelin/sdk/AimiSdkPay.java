package com.dralelin.sdk;

import com.dralelin.sdk.base.AimiPayParams;

/**
 * The game's pay call, handed on to the configured pay plug-in.
 */
public class AimiSdkPay {
    private static AimiSdkPay instance;
    private AimiIPay payPlugin;

    public static AimiSdkPay getInstance() {
        if (instance == null) {
            instance = new AimiSdkPay();
        }
        return instance;
    }

    public void init() {
        this.payPlugin = (AimiIPay) SdkBootstrap.getInstance().getPlugin(2);
    }

    public void pay(AimiPayParams payParams) {
        payPlugin.pay(payParams);
    }
}

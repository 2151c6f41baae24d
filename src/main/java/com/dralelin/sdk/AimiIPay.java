/*
 * AimiSdkPay builds this through SdkBootstrap.getPlugin(2) and passes each order to pay unchanged.
 */
package com.dralelin.sdk;

import com.dralelin.sdk.base.AimiPayParams;

/**
 * Pay plug-in of a channel, named by pay_plugin in aimi_config.properties.
 */
public interface AimiIPay {
    void pay(AimiPayParams paramPayParams);
}

/*
 * SdkBootstrap.loadVersionInfo builds this only after finding both values non-empty. Paths such as
 * /api/login and /api/log are appended to domain.
 */
package com.dralelin.sdk.base;

/**
 * The game's SDK app id and the SDK server it talks to.
 */
public class AimiSDKVersionInfo {
    private String appid;
    private String domain;

    public AimiSDKVersionInfo(String appid, String domain) {
        this.appid = appid;
        this.domain = domain;
    }

    public String getAppid() {
        return appid;
    }

    public String getDomain() {
        return domain;
    }
}

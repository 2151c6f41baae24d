/*
 * AimiSdkAccount builds this from the server's login answer. uid and token never change after
 * construction.
 */
package com.dralelin.sdk.base;

/**
 * The SDK account that the SDK server gave for a channel login.
 */
public class AimiLoginResult {
    private String uid;
    private String token;

    public AimiLoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}

/*
 * Outcome of one payment, as the pay plug-in reports it to the game's onPayResult.
 */
package com.dralelin.sdk.base;

/**
 * Code 10 paid, 11 failed, 20 cancelled; a paid result carries the game's order id.
 */
public class AimiPayResult {
    private int code;
    private String msg;
    /**
     * Null unless setExternalTradeNo is called; the tests see null for codes 11 and 20.
     */
    private String externalTradeNo;

    public AimiPayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExternalTradeNo() {
        return externalTradeNo;
    }

    public void setExternalTradeNo(String externalTradeNo) {
        this.externalTradeNo = externalTradeNo;
    }
}

/*
 * Connects the game-facing DralelinSdk to the GuoPan IGPApi. initSDK reads appId and appKey and
 * gets the api object asynchronously through GPApiFactory; only inside that callback are the
 * inner-event observer registered and initSdk started. Login, logout, exit, account switch and
 * role upload forward to the api object when it is set and do nothing otherwise, while payment
 * reports failure instead. Observer fields turn GuoPan result codes into DralelinSdk.onResult or
 * onPayResult codes, and a successful login passes the uid and token on to AimiSdkAccount. One
 * shared instance holds the activity, the api object and the last order id, so the factory
 * callback must have run before the other calls have any effect.
 */
package com.dralelin.sdk;

import android.app.Activity;
import android.util.Log;

import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.AimiStringUtils;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import java.util.HashMap;
import java.util.Map;

/**
 * 果盘 (GuoPan) SDK adapter.
 *
 * All calls go through the IGPApi interface
 * (initSdk / login / buy / logout / exit / setSDKInnerEventObserver /
 *  uploadPlayerInfo).
 */
public class GuoPanSDKAdapter {
    private static final String TAG = "MTZXSDK";

    /**
     * Created on the first getInstance call; every caller then shares the same activity, api
     * object and order id.
     */
    private static GuoPanSDKAdapter instance;

    /**
     * Set by initSDK and reused later, so a successful login passes this activity to getLoginApi
     * rather than the one given to login.
     */
    Activity context;
    /**
     * Stays null until the GPApiFactory callback runs, and every forwarding method checks it
     * first.
     */
    private IGPApi mIGPApi;
    /**
     * Written by toSdkPay and read back by the pay observer when it reports success.
     */
    private String orderId = "";
    private String appId = "";
    private String appKey = "";
    private boolean mIsInitSuc = false;

    public static GuoPanSDKAdapter getInstance() {
        if (null == instance) {
            instance = new GuoPanSDKAdapter();
        }
        return instance;
    }

    // ================== SDK Init ==================

    protected void initSDK(Activity activity, AimiSDKConfigData configData) {
        // Assigned before the parameter check, so even a failed init replaces the stored activity.
        context = activity;
        appId = configData.getString("appId");
        appKey = configData.getString("appKey");

        // If either key is empty, initSDK reports failure and returns before the factory is
        // called, so mIGPApi keeps its old value, which is null on a first call.
        if (AimiStringUtils.isEmpty(appId) || AimiStringUtils.isEmpty(appKey)) {
            Log.e(TAG, "果盘 渠道参数为空，请在assets/aimi_config.properties中配置appId/appKey");
            DralelinSdk.getInstance().onResult(DralelinSdk.RESULT_FAILURE, "SDK初始化失败");
            return;
        }

        // The callback can run after initSDK returns. Inside it, the api object is stored and set
        // up with onCreate, and the inner-event observer is registered before initSdk is called.
        GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                mIGPApi = igpApi;
                mIGPApi.setLogOpen(false);
                mIGPApi.onCreate(context);
                mIGPApi.setSDKInnerEventObserver(mInnerEventObserver);
                mIGPApi.initSdk(context, appId, appKey, mInitObsv);
                Log.e(TAG, "果盘SDK initSdk 已调用，等待初始化回调");
            }
        });
    }

    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            Log.e(TAG, "果盘 onInitFinish code=" + initResult.mInitErrCode);
            // Only codes 0 to 2 reach DralelinSdk. Code 3 and any other code are only logged, so
            // the caller gets no init result for them.
            switch (initResult.mInitErrCode) {
                case 0:
                    mIsInitSuc = true;
                    Log.e(TAG, "果盘SDK初始化成功");
                    DralelinSdk.getInstance()
                            .onResult(DralelinSdk.RESULT_SUCCESS, "初始化成功");
                    break;
                case 1:
                    Log.e(TAG, "果盘SDK初始化网络异常");
                    DralelinSdk.getInstance()
                            .onResult(DralelinSdk.RESULT_FAILURE, "初始化失败,网络异常");
                    break;
                case 2:
                    Log.e(TAG, "果盘SDK初始化配置错误");
                    DralelinSdk.getInstance()
                            .onResult(DralelinSdk.RESULT_FAILURE, "初始化失败,配置错误");
                    break;
                case 3:
                    Log.e(TAG, "果盘SDK需要更新，SDK自行引导");
                    break;
                default:
                    break;
            }
        }
    };

    // ================== Inner Event ==================

    private IGPSDKInnerEventObserver mInnerEventObserver = new IGPSDKInnerEventObserver() {
        @Override
        public void onSdkLogout() {
            Log.e(TAG, "果盘SDK账号登出");
            // A logout started from inside the GuoPan SDK is passed on as result code 8.
            DralelinSdk.getInstance().onResult(8, "账号登出");
        }

        @Override
        public void onSdkSwitchAccount() {
        }
    };

    // ================== User Login ==================

    private IGPUserObsv mUserObsv = new IGPUserObsv() {
        @Override
        public void onFinish(GPUserResult result) {
            Log.e(TAG, "果盘 onLoginFinish code=" + result.mErrCode);
            // Only codes 0 and 1 are handled. Any other code produces no callback to DralelinSdk.
            switch (result.mErrCode) {
                case 0:
                    getLoginApi(result, context, "login");
                    break;
                case 1:
                    Log.e(TAG, "果盘SDK登录失败");
                    DralelinSdk.getInstance()
                            .onResult(5, "登录失败");
                    break;
            }
        }
    };

    /**
     * Calling this before the factory callback has set mIGPApi does nothing and reports no login
     * result.
     */
    protected void login(Activity activity, AimiSDKConfigData configData) {
        Log.e(TAG, "果盘SDK调起登录");
        if (mIGPApi != null) {
            mIGPApi.login(activity, mUserObsv);
        }
    }

    protected void logout(Activity activity) {
        Log.e(TAG, "果盘SDK注销登录");
        if (mIGPApi != null) {
            mIGPApi.logout();
        }
    }

    protected void exit(Activity activity) {
        Log.e(TAG, "果盘SDK退出确认弹窗");
        if (mIGPApi != null) {
            mIGPApi.exit(mExitObsv);
        }
    }

    // 切换账号通过注销实现。
    protected void switchAccount(Activity activity) {
        Log.e(TAG, "果盘SDK切换账号（注销）");
        if (mIGPApi != null) {
            mIGPApi.logout();
        }
    }

    private IGPExitObsv mExitObsv = new IGPExitObsv() {
        @Override
        public void onExitFinish(GPExitResult exitResult) {
            Log.e(TAG, "果盘 onExitFinish code=" + exitResult.mResultCode);
            // Only code 1 reports 16 to DralelinSdk. Codes 6, 7 and any others are just logged, so
            // the game keeps running.
            switch (exitResult.mResultCode) {
                case 1:
                    Log.e(TAG, "果盘SDK确认退出游戏");
                    DralelinSdk.getInstance().onResult(16, "退出游戏");
                    break;
                case 6:
                    Log.e(TAG, "果盘SDK退出弹窗错误");
                    break;
                case 7:
                    Log.e(TAG, "果盘SDK关闭退出弹窗");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The uid and token are read from the api object, not from the result. They go to
     * AimiSdkAccount together with the auth type, which is "login" here.
     */
    private void getLoginApi(GPUserResult result, Activity activity, String authtype) {
        String uid = mIGPApi.getLoginUin();
        String token = mIGPApi.getLoginToken();

        Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("token", token);
        AimiSdkAccount.getInstance().getSDKLoginApi(data, activity, authtype);
    }

    // ================== Role Data Upload ==================

    protected void submitData(AimiRoleData data, Activity activity) {
        // 只上报 type 为 1/2/3 的角色数据。
        if (!data.getRoleType().equals("1")
                && !data.getRoleType().equals("2")
                && !data.getRoleType().equals("3")) {
            return;
        }

        GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
        // Worked mapping: role type "1" gives 102, "2" gives 100 and "3" gives 101.
        playerInfo.mType = mapRoleType(data.getRoleType());
        // A missing field falls back to "0", except the party name, which falls back to an empty
        // string.
        playerInfo.mGameLevel = (data.getLevel() != null) ? data.getLevel() : "0";
        playerInfo.mPlayerId = (data.getRoleId() != null) ? data.getRoleId() : "0";
        playerInfo.mPlayerNickName = (data.getRoleName() != null) ? data.getRoleName() : "0";
        playerInfo.mServerId = (data.getServerId() != null) ? data.getServerId() : "0";
        playerInfo.mServerName = (data.getServerName() != null) ? data.getServerName() : "0";
        playerInfo.mPartyName = (data.getPartyName() != null) ? data.getPartyName() : "";
        playerInfo.mGameVipLevel = (data.getVip() != null) ? data.getVip() : "0";
        // The balance is read through parseFloat, so " 12.5" gives 12.5 while null, empty or "abc"
        // gives 0.
        playerInfo.mBalance = parseFloat(data.getBalance());
        // The power value becomes a one-key JSON string, or an empty string when no power is
        // given.
        playerInfo.mExt = buildExt(data.getPower());

        if (mIGPApi != null) {
            mIGPApi.uploadPlayerInfo(playerInfo, mUploadPlayerInfoObsv);
            Log.e(TAG, "果盘SDK角色上报: type=" + playerInfo.mType
                    + " roleId=" + playerInfo.mPlayerId);
        }
    }

    // 将角色数据 type 映射为果盘的上报类型。
    private int mapRoleType(String type) {
        // submitData only passes "1", "2" or "3", so the default branch is not reached from there.
        switch (type) {
            case "1": return 102;
            case "2": return 100;
            case "3": return 101;
            default: return 100;
        }
    }

    private float parseFloat(String v) {
        if (AimiStringUtils.isEmpty(v)) return 0f;
        // The text is trimmed before parsing, and a parse failure returns 0 instead of throwing.
        try { return Float.parseFloat(v.trim()); } catch (NumberFormatException e) { return 0f; }
    }

    private String buildExt(String power) {
        if (AimiStringUtils.isEmpty(power)) return "";
        // The value is placed between quotes as it stands; for example, "1500" gives
        // {"fighting_power":"1500"}.
        return "{\"fighting_power\":\"" + power + "\"}";
    }

    private IGPUploadPlayerInfoObsv mUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult result) {
            Log.e(TAG, "果盘 onUploadFinish code=" + result.mResultCode);
            // A successful upload reports 17 and any other code reports 30.
            int code = result.mResultCode;
            // code=0 成功；非 0 失败
            if (code == 0) {
                DralelinSdk.getInstance().onResult(17, "角色上报成功");
            } else {
                DralelinSdk.getInstance().onResult(30, "角色上报失败");
            }
        }
    };

    // ================== Payment ==================

    protected void toSdkPay(AimiPayParams payParams, Activity activity) {
        // The order id is stored before the amount is checked, so even a payment rejected for its
        // amount replaces the previous id.
        orderId = payParams.getOrderid();

        GPSDKGamePayment payParam = new GPSDKGamePayment();
        payParam.mItemName = payParams.getProductname() != null
                ? payParams.getProductname() : "";
        payParam.mPaymentDes = payParams.getProductDesc() != null
                ? payParams.getProductDesc() : "";

        try {
            // A missing amount or one that does not parse reports 11 and returns before buy is called.
            payParam.mItemPrice = Float.parseFloat(payParams.getAmount());
        } catch (NumberFormatException | NullPointerException e) {
            Log.e(TAG, "果盘SDK支付金额格式错误: " + payParams.getAmount());
            DralelinSdk.getInstance().onPayResult(
                    new AimiPayResult(11, "支付失败,金额格式错误"));
            return;
        }

        // The original price is always sent as 0.
        payParam.mItemOrigPrice = 0;
        payParam.mItemId = payParams.getProductid() != null ? payParams.getProductid() : "";
        // A count of 0 or less is sent as 1; for example, -2 becomes 1 and 3 stays 3.
        payParam.mItemCount = payParams.getCount() > 0 ? payParams.getCount() : 1;
        // The same order id is sent both as the serial number and as the reserved field.
        payParam.mSerialNumber = orderId;
        payParam.mReserved = orderId;  // 回调时用于关联订单

        payParam.mCurrentActivity = activity;

        payParam.mPlayerId = (payParams.getRoleid() != null) ? payParams.getRoleid() : "0";
        payParam.mPlayerNickName = (payParams.getRolename() != null) ? payParams.getRolename() : "0";
        payParam.mServerId = (payParams.getServerid() != null) ? payParams.getServerid() : "0";
        payParam.mServerName = (payParams.getServername() != null) ? payParams.getServername() : "0";

        // 比例非法或未传时使用默认值 10
        // parseFloat turns null, empty or non-numeric text into 0, so any missing, unreadable,
        // zero or negative ratio becomes 10. For example, "abc" gives 10 and " 5 " gives 5.
        float rate = parseFloat(payParams.getRatio());
        if (rate <= 0) rate = 10.0f;
        payParam.mRate = rate;

        // If the factory callback has not run yet, payment fails at once with code 11 and buy is
        // not called.
        if (mIGPApi != null) {
            mIGPApi.buy(payParam, mPayObsv);
            Log.e(TAG, "果盘SDK发起支付 orderId=" + orderId + " price=" + payParam.mItemPrice);
        } else {
            DralelinSdk.getInstance().onPayResult(
                    new AimiPayResult(11, "支付失败,mIGPApi=null"));
        }
    }

    private IGPPayObsv mPayObsv = new IGPPayObsv() {
        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result is ignored, and no pay result reaches DralelinSdk.
            if (payResult == null) return;
            Log.e(TAG, "果盘 onPayFinish code=" + payResult.mErrCode);
            switch (payResult.mErrCode) {
                case 0:
                case 7:  // 按支付成功处理
                    Log.e(TAG, "果盘SDK支付成功");
                    AimiPayResult aimiPayResult =
                            new AimiPayResult(10, "支付成功");
                    // Only the success path attaches the order id. It is the one stored by the
                    // most recent toSdkPay call, because the field is shared between calls.
                    aimiPayResult.setExternalTradeNo(orderId);
                    DralelinSdk.getInstance().onPayResult(aimiPayResult);
                    break;
                case 4:
                    Log.e(TAG, "果盘SDK支付取消");
                    // A cancel reports 20 with no order id. Every code other than 0, 4 and 7 falls
                    // through to the failure code 11.
                    DralelinSdk.getInstance().onPayResult(
                            new AimiPayResult(20, "支付取消"));
                    break;
                default:
                    Log.e(TAG, "果盘SDK支付失败");
                    DralelinSdk.getInstance().onPayResult(
                            new AimiPayResult(11, "支付失败"));
                    break;
            }
        }
    };

    /**
     * Returns null until the GPApiFactory callback has stored the api object.
     */
    protected IGPApi getGPApi() {
        return mIGPApi;
    }
}

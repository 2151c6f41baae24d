// Stand-in for the channel SDK com.flamingo.sdk.access (no registry serves it): its sign-in and
// billing service, answering from its input. Lifecycle calls are only logged.
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class GPApiStub implements IGPApi {
    private static final String TAG = "GPApiStub";
    /**
     * The code buy answers: unpaid (1) unless a test's own call sets 0 (paid) or 4 (cancelled).
     */
    public static int payCode = 1;
    private IGPSDKInnerEventObserver innerEventObserver;
    private String appId;
    private String uin;
    private String token;

    public void setLogOpen(boolean open) {
        Log.i(TAG, "setLogOpen " + open);
    }

    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        this.innerEventObserver = observer;
    }

    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = appId.isEmpty() || appKey.isEmpty() ? 2 : 0;
        this.appId = result.mInitErrCode == 0 ? appId : null;
        observer.onInitFinish(result);
    }

    /**
     * Fails (1) before a good init or over a finishing activity.
     */
    public void login(Activity activity, IGPUserObsv observer) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = appId == null || activity.isFinishing() ? 1 : 0;
        if (result.mErrCode == 0) {
            uin = String.valueOf(Math.abs((appId + activity.getPackageName()).hashCode()));
            token = UUID.randomUUID().toString();
        }
        observer.onFinish(result);
    }

    public String getLoginUin() {
        return uin;
    }

    public String getLoginToken() {
        return token;
    }

    public void logout() {
        uin = null;
        token = null;
        innerEventObserver.onSdkLogout();
    }

    public void exit(IGPExitObsv observer) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        observer.onExitFinish(result);
    }

    /**
     * Fails (1) for a player without an id.
     */
    public void uploadPlayerInfo(GPSDKPlayerInfo playerInfo, IGPUploadPlayerInfoObsv observer) {
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = playerInfo.mPlayerId.isEmpty() ? 1 : 0;
        Log.i(TAG, "uploadPlayerInfo type=" + playerInfo.mType + " player=" + playerInfo.mPlayerId);
        observer.onUploadFinish(result);
    }

    public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
        GPPayResult result = new GPPayResult();
        result.mErrCode = payCode;
        Log.i(TAG, "buy " + payment.mSerialNumber + " price=" + payment.mItemPrice + " count=" + payment.mItemCount
                + " rate=" + payment.mRate + " -> " + payCode);
        observer.onPayFinish(result);
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onNewIntent(Activity activity) {
        Log.i(TAG, "onNewIntent");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}

/*
 * Connects one game Activity to the SDK. onCreate hands the DralelinSdk singleton this activity
 * and a result listener. Every later lifecycle, intent, permission, configuration, focus, touch
 * and saved-state callback is then forwarded to the singleton: after the framework's own handling,
 * or before it in the case of touches. The SDK's results come back through the listener field,
 * whose callbacks here only print what they receive.
 */
package com.dralelin.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.platform.AimiSdkResultListener;

/**
 * The game's main Activity: starts the SDK and forwards its lifecycle; prints every result.
 */
public class ExampleActivity extends Activity {
    /**
     * Kept in a field so that one instance is handed to init, and all results arrive at it. Each
     * callback only prints its arguments to standard output.
     */
    private final AimiSdkResultListener listener = new AimiSdkResultListener() {
        @Override
        public void onResult(int code, String msg) {
            // The tests record this same callback giving 8 after logout or account switch and 16
            // after exit or a back press.
            System.out.println("game: result " + code + " " + msg);
        }

        @Override
        public void onLoginResult(AimiLoginResult result) {
            // The uid and token here are the SDK server's, since AimiSdkAccount.getSDKLoginApi
            // builds this result from the server's answer rather than the channel's.
            System.out.println("game: login uid=" + result.getUid() + " token=" + result.getToken());
        }

        @Override
        public void onPayResult(AimiPayResult result) {
            // The external trade number is null unless the plug-in set it; the tests see the
            // game's order id only for a paid result with code 10.
            System.out.println("game: pay " + result.getCode() + " " + result.getMsg() + " tradeNo=" + result.getExternalTradeNo());
        }

        @Override
        public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) {
            System.out.println("game: switch account " + code + " " + msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first, so the SDK already has this activity and the listener when its onCreate
        // receives the saved state.
        DralelinSdk.getInstance().init(this, listener);
        DralelinSdk.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DralelinSdk.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DralelinSdk.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DralelinSdk.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DralelinSdk.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        DralelinSdk.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DralelinSdk.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DralelinSdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DralelinSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DralelinSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DralelinSdk.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DralelinSdk.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The SDK sees every touch before normal dispatch, but its return value is ignored. It
        // cannot consume the event, and the Activity's own answer is what gets returned.
        DralelinSdk.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super runs first, so outState already holds the framework's view state when the SDK
        // receives it.
        DralelinSdk.getInstance().onSaveInstanceState(outState);
    }

    /**
     * Back press goes to the channel's exit flow instead of closing the game.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the Activity does not finish here. In the tests a
        // back press yields result 16, the same result that AimiSdkAccount.exit gives.
        DralelinSdk.getInstance().onBackPressed();
    }
}

/*
 * Runs the example end to end without a device. main reads the same config file the game uses,
 * starts an SdkServer on the port of its domain and runs the play test through JUnit. It then
 * prints any failure traces, stops the server and exits. play drives ExampleActivity through
 * login, role reports, two orders, account switch, logout, a log report and a back press, calling
 * settle after steps whose answers come back over HTTP.
 */
package com.dralelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralelin.sdk.AimiSdkAccount;
import com.dralelin.sdk.AimiSdkPay;
import com.dralelin.sdk.DralelinSdk;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiRoleData;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileInputStream;
import java.net.URL;
import java.util.Properties;

import sdkserver.SdkServer;

/**
 * Starts the SDK server stand-in, then plays the game under Robolectric as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleMain {
    public static void main(String[] args) throws Exception {
        Properties config = new Properties();
        // The path is relative to the working directory, so main has to be started from the
        // project root.
        try (FileInputStream in = new FileInputStream("example/assets/aimi_config.properties")) {
            config.load(in);
        }
        // The server listens on the port of the configured domain so that the SDK's posts reach
        // it. URL.getPort gives -1 when the domain names no port, so the domain must carry an
        // explicit one.
        SdkServer server = new SdkServer(new URL(config.getProperty("domain")).getPort());
        Result result = JUnitCore.runClasses(ExampleMain.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        // Exit status 0 or 1 reports the outcome. System.exit also ends the JVM while non-daemon
        // threads, such as the HttpManager worker, are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Login goes to the channel plug-in and then to the SDK server, whose answer comes back
        // through the worker thread; hence the settle that follows.
        AimiSdkAccount.getInstance().login();
        settle();

        AimiRoleData role = new AimiRoleData();
        role.setRoleId("r1");
        role.setRoleName("Hero");
        role.setServerId("s1");
        role.setLevel("10");
        role.setRoleType("1");
        AimiSdkAccount.getInstance().submitData(role, activity);
        // In the tests a role of type "9" is dropped with no result at all, unlike types "1" to
        // "3".
        role.setRoleType("9");
        AimiSdkAccount.getInstance().submitData(role, activity);

        AimiPayParams order = new AimiPayParams();
        order.setOrderid("order-1");
        order.setProductname("60 gems");
        order.setAmount("6.00");
        order.setCount(1);
        AimiSdkPay.getInstance().pay(order);
        order.setOrderid("order-2");
        // "six" is not a number, so the tests show this second order failing with code 11 and
        // never reaching the channel's buy call.
        order.setAmount("six");
        AimiSdkPay.getInstance().pay(order);

        AimiSdkAccount.getInstance().accountSwitch(activity);
        AimiSdkAccount.getInstance().logout(activity);
        // The tests show requestLog sending nothing while logEnabled is false, so the report below
        // goes out only because of this line.
        DralelinSdk.getInstance().logEnabled = true;
        DralelinSdk.getInstance().requestLog("Hero reached level 10");
        activity.onBackPressed();
        settle();
        activity.finish();
    }

    /** Lets the server answer and the results reach the main thread. */
    private static void settle() throws InterruptedException {
        // 20 rounds of 50 ms give the worker about one second. Each round runs what the main
        // looper has queued, which is where results reach the listener.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Exercises the SDK through ExampleApp and ExampleActivity under Robolectric, against an SdkServer
 * on SERVER_PORT that is started once per class. Before each test a fresh activity is built and a
 * Recorder becomes the result listener, so every result lands in results as text. After each test
 * the DralelinSdk singleton is cleared and GPApiStub.payCode is put back to 1. Results arriving
 * over HTTP come through the main looper, so tests call idle or await before asserting.
 */
package com.dralelin.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.dralelin.example.ExampleActivity;
import com.dralelin.example.ExampleApp;
import com.dralelin.sdk.base.AimiLoginResult;
import com.dralelin.sdk.base.AimiPayParams;
import com.dralelin.sdk.base.AimiPayResult;
import com.dralelin.sdk.base.AimiRoleData;
import com.dralelin.sdk.base.AimiSDKVersionInfo;
import com.dralelin.sdk.platform.AimiActivityExtendListener;
import com.dralelin.sdk.platform.AimiIActivityListener;
import com.dralelin.sdk.platform.AimiSdkResultListener;
import com.dralelin.sdk.utils.AimiSDKConfigData;
import com.dralelin.sdk.utils.CrashReporter;
import com.flamingo.sdk.access.GPApiStub;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class DralelinSdkTest {
    /** The port of the domain in example/assets/aimi_config.properties. */
    private static final int SERVER_PORT = 18380;
    private static SdkServer server;
    /**
     * Every Recorder writes here, so primary and extra listeners share one ordered list.
     */
    private final List<String> results = new ArrayList<>();
    private DralelinSdk sdk;
    private ExampleActivity activity;

    /**
     * The prefix tells listeners apart in results, for example "extra 16 ..." beside "16 ...".
     */
    private class Recorder implements AimiSdkResultListener {
        private final String prefix;

        Recorder(String prefix) {
            this.prefix = prefix;
        }

        public void onResult(int code, String msg) {
            results.add(prefix + code + " " + msg);
        }

        public void onLoginResult(AimiLoginResult result) {
            results.add(prefix + "login " + result.getUid());
        }

        public void onPayResult(AimiPayResult result) {
            results.add(prefix + "pay " + result.getCode() + " " + result.getMsg() + " " + result.getExternalTradeNo());
        }

        public void onSwitchAccountResult(int code, AimiLoginResult result, String msg) {
            results.add(prefix + "switch " + code);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer(SERVER_PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        sdk = DralelinSdk.getInstance();
        sdk.setSDKListener(new Recorder(""));
    }

    @After
    public void endGame() {
        // Clearing instance makes the next getInstance build a fresh SDK.
        DralelinSdk.instance = null;
        // Code 1 gives result 11 in the tests. Resetting it keeps a test that changes payCode from
        // affecting the next one.
        GPApiStub.payCode = 1;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the worker's HTTP answers to reach the main thread. */
    private void await(BooleanSupplier done) throws InterruptedException {
        idle();
        // Up to 250 rounds of 20 ms, about five seconds, stopping as soon as done is true. On
        // timeout it returns quietly and leaves the failure to the assertion.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private List<String> channelLog() {
        // The channel plug-in logs its calls under this tag; tests match lines such as "onPause"
        // or "buy ... -> 4".
        return ShadowLog.getLogsForTag("GPApiStub").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private AimiRoleData role(String type, String roleId) {
        AimiRoleData role = new AimiRoleData();
        role.setRoleType(type);
        role.setRoleId(roleId);
        return role;
    }

    private AimiPayParams order(String amount, int count, String ratio) {
        AimiPayParams order = new AimiPayParams();
        order.setOrderid("order-1");
        order.setAmount(amount);
        order.setCount(count);
        order.setRatio(ratio);
        return order;
    }

    private Properties gameConfig() throws Exception {
        Properties properties = new Properties();
        properties.load(activity.getAssets().open("aimi_config.properties"));
        return properties;
    }

    @Test
    public void appStartReadsConfigAndInstallsCrashHandler() {
        // No explicit init happens here, so these values show that app start and activity setup
        // already read aimi_config.properties.
        assertEquals("guopan", sdk.getCurrChannel());
        assertEquals("GuoPan", sdk.getCurrChannelName());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter.CrashHandler);
        assertNull("no application_plugin is configured", sdk.applicationListener);
    }

    @Test
    public void initReportsSuccessAndConfigFailures() throws Exception {
        // Three inits. The file's own config gives 1; configData edited with an empty appId gives
        // 2; the domain also emptied gives 2 with a different message.
        sdk.init(activity, new Recorder(""));
        Properties properties = gameConfig();
        properties.setProperty("appId", "");
        // configData is reachable because this test shares the SDK's package.
        sdk.configData = new AimiSDKConfigData(properties);
        sdk.init(activity, new Recorder(""));
        properties.setProperty("domain", "");
        // setup stores the same edited Properties in SdkBootstrap, so loadVersionInfo finds domain
        // empty and returns null.
        SdkBootstrap.getInstance().setup(activity.getApplication(), sdk.configData);
        sdk.init(activity, new Recorder(""));
        idle();
        assertEquals(Arrays.asList("1 初始化成功", "2 SDK初始化失败", "2 初始化失败"), results);
    }

    @Test
    public void loginKeepsTheServersUid() throws Exception {
        AimiSdkAccount.getInstance().login();
        await(() -> !results.isEmpty());
        // The uid comes from the SDK server, and the same value is stored under userid in the
        // aimiplayer_userinfo preferences.
        assertTrue(results.get(0), results.get(0).startsWith("login 10001_guopan_"));
        String uid = activity.getSharedPreferences("aimiplayer_userinfo", 0).getString("userid", null);
        assertEquals("login " + uid, results.get(0));
    }

    @Test
    public void loginFailuresReport5() throws Exception {
        Map<String, String> noToken = new HashMap<>();
        noToken.put("uid", "42");
        // noToken carries a uid but no token; the test expects result 5.
        AimiSdkAccount.getInstance().getSDKLoginApi(noToken, activity, "login");
        await(() -> results.size() == 1);
        // Version info whose domain the test expects to be unreachable, covering the failed-post
        // path.
        sdk.sdkVersionInfo = new AimiSDKVersionInfo("10001", "http://127.0.0.1:1");
        AimiSdkAccount.getInstance().getSDKLoginApi(noToken, activity, "login");
        await(() -> results.size() == 2);
        // Even after finish, a full login through the channel is expected to end in 5.
        activity.finish();
        AimiSdkAccount.getInstance().login();
        await(() -> results.size() == 3);
        assertEquals(Arrays.asList("5 登录失败", "5 登录失败", "5 登录失败"), results);
    }

    @Test
    public void logoutReports8() throws Exception {
        AimiSdkAccount.getInstance().logout(activity);
        idle();
        assertEquals(Arrays.asList("8 账号登出"), results);
    }

    @Test
    public void switchAccountLogsOut() throws Exception {
        // Switching account reports the same 8 as logout in this configuration.
        AimiSdkAccount.getInstance().accountSwitch(activity);
        idle();
        assertEquals(Arrays.asList("8 账号登出"), results);
    }

    @Test
    public void exitAndBackPressReport16() throws Exception {
        AimiSdkAccount.getInstance().exit(activity);
        // exit and back press each give 16, once each.
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("16 退出游戏", "16 退出游戏"), results);
    }

    @Test
    public void submitDataUploadsRole() throws Exception {
        AimiSdkAccount.getInstance().submitData(role("1", "r1"), activity);
        idle();
        assertEquals(Arrays.asList("17 角色上报成功"), results);
        // Role type "1" reaches the channel as upload type 102.
        assertTrue(channelLog().contains("uploadPlayerInfo type=102 player=r1"));
    }

    @Test
    public void submitDataMapsTypesDropsOthersAndReportsFailure() throws Exception {
        AimiSdkAccount.getInstance().submitData(role("2", "r2"), activity);
        AimiSdkAccount.getInstance().submitData(role("3", null), activity);
        AimiSdkAccount.getInstance().submitData(role("9", "r9"), activity);
        // Type "9" gives no result, the null id in type "3" is sent as player=0, and the empty id
        // gives 30.
        AimiSdkAccount.getInstance().submitData(role("1", ""), activity);
        idle();
        assertEquals(Arrays.asList("17 角色上报成功", "17 角色上报成功", "30 角色上报失败"), results);
        assertTrue(channelLog().containsAll(Arrays.asList("uploadPlayerInfo type=100 player=r2", "uploadPlayerInfo type=101 player=0")));
    }

    @Test
    public void payReportsPaidAndUnpaid() throws Exception {
        // payCode 0 gives 10 with the order id, and payCode 1 gives 11 with a null trade number.
        GPApiStub.payCode = 0;
        AimiSdkPay.getInstance().pay(order("6.00", 1, "10"));
        GPApiStub.payCode = 1;
        AimiSdkPay.getInstance().pay(order("6.00", 1, "10"));
        idle();
        assertEquals(Arrays.asList("pay 10 支付成功 order-1", "pay 11 支付失败 null"), results);
    }

    @Test
    public void payRulesForAmountCountRatioAndCancel() throws Exception {
        // "six" and null are rejected with no buy line. The third order, with count 0 and ratio
        // "abc", reaches buy as count=1 and rate=10.0, and payCode 4 turns it into 20.
        AimiSdkPay.getInstance().pay(order("six", 1, "10"));
        AimiSdkPay.getInstance().pay(order(null, 1, "10"));
        GPApiStub.payCode = 4;
        AimiSdkPay.getInstance().pay(order("6", 0, "abc"));
        idle();
        assertEquals(Arrays.asList("pay 11 支付失败,金额格式错误 null", "pay 11 支付失败,金额格式错误 null",
                "pay 20 支付取消 null"), results);
        assertEquals(Arrays.asList("buy order-1 price=6.0 count=1 rate=10.0 -> 4"),
                channelLog().stream().filter(msg -> msg.startsWith("buy")).collect(Collectors.toList()));
    }

    /**
     * Records each called method's name and returns null. equals answers with identity instead,
     * since null cannot be returned for a primitive boolean.
     */
    private AimiIActivityListener listener(Class<?> type, List<String> calls) {
        return (AimiIActivityListener) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getName().equals("equals") ? proxy == args[0] : null;
                });
    }

    @Test
    public void lifecycleReachesChannelAndExtraListeners() throws Exception {
        List<String> plain = new ArrayList<>();
        List<String> extended = new ArrayList<>();
        sdk.addActivityListenerList(listener(AimiIActivityListener.class, plain));
        // The plain listener must see only onPause, while the extended one also receives the touch
        // and saved-state calls.
        sdk.addActivityListenerList(listener(AimiActivityExtendListener.class, extended));
        sdk.onPause();
        sdk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        sdk.onSaveInstanceState(new Bundle());
        // This is checked before idle, so the touch and saved-state calls must reach the extended
        // listener at once.
        assertTrue(extended.containsAll(Arrays.asList("dispatchTouchEvent", "onSaveInstanceState")));
        idle();
        assertTrue(channelLog().contains("onPause"));
        assertEquals(Arrays.asList("onPause"), plain);
        assertTrue(extended.contains("onPause"));
    }

    @Test
    public void extraResultListenersFollowThePrimary() throws Exception {
        // The extra listener must get each result right after the primary one.
        sdk.addSDKListenerList(new Recorder("extra "));
        AimiSdkAccount.getInstance().exit(activity);
        idle();
        assertEquals(Arrays.asList("16 退出游戏", "extra 16 退出游戏"), results);
    }

    @Test
    public void roleSignResultReachesItsListener() throws Exception {
        // Records type and role id, so onGetRoleSignResult must pass both through unchanged.
        sdk.setRoleSubmitSignListener((type, roleData) -> results.add(type + " " + roleData.getRoleId()));
        sdk.onGetRoleSignResult(2, role("1", "r1"));
        idle();
        assertEquals(Arrays.asList("2 r1"), results);
    }

    @Test
    public void logReportReachesServerOnlyWhenEnabled() throws Exception {
        // server.logs accumulates across tests because the server lives for the whole class, so
        // counts are taken relative to before.
        int before = server.logs.size();
        // Sent while logEnabled is still false, so it must never reach the server.
        sdk.requestLog("off");
        sdk.logEnabled = true;
        sdk.requestLog("on");
        await(() -> server.logs.size() > before);
        assertEquals(1, server.logs.size() - before);
        Map<String, String> log = server.logs.get(before);
        // content carries the message, while LogReporter adds appid and channelid from the config.
        assertEquals(Arrays.asList("on", "10001", "guopan"), Arrays.asList(log.get("content"), log.get("appid"), log.get("channelid")));
    }

    @Test
    public void crashHandlerSavesTraceAndHandsOn() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // The handler set here must be the one the new CrashHandler captures as previous.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed.add(throwable));
        sdk.onAppAttachBaseContext(activity.getApplication(), activity.getApplication());
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        File[] saved = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("crash_"));
        // One exception must produce exactly one crash_ file.
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath()), "UTF-8").contains("java.lang.RuntimeException: boom"));
        assertEquals(Arrays.asList(boom), handed);
    }

    @Test
    public void isFuncitonSupportAnswersFromThePluginsList() {
        // Answers come from the configured account plug-in; pay is not among its supported names.
        assertTrue(AimiSdkAccount.getInstance().isFuncitonSupport("submitData"));
        assertTrue(AimiSdkAccount.getInstance().isFuncitonSupport("accountSwitch"));
        assertFalse(AimiSdkAccount.getInstance().isFuncitonSupport("pay"));
    }
}

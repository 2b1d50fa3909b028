/*
 * Drives XiaoMISdk against a local SdkServer and the test MiCommplatform, whose answer codes are
 * static fields a test sets and tearDown puts back. The tests cover init, login with the server's
 * user check, and the id-card status from the answered age. They also cover a signed order
 * followed by Mi's payment, account change, exit, and the key order sortMapByKey gives.
 */
package com.meltavio.mutisdk.library.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.meltavio.MasterContext;
import com.meltavio.ResultRecorder;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.server.SdkServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaoMISdkTest {

    private Activity activity;
    private XiaoMISdk sdk;
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        // Comes first so the reporting master writes to this test's application, not to the one
        // the singleton first kept.
        MasterContext.useThisTestsApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new XiaoMISdk(activity);
        // The server checks signs with the key from the settings file, so by default the SDK's
        // signed orders match.
        server = startServer(AppUtil_OuterAccess.getHmAppKey(activity));
    }

    @After
    public void tearDown() {
        server.stop();
        // The codes are static, so without this reset a test's setting would carry into the next
        // test.
        MiCommplatform.loginCode = 0;
        MiCommplatform.payCode = -18003;
        MiCommplatform.exitCode = 10001;
    }

    private SdkServer startServer(String appKey) throws Exception {
        // Listens on the port of the settings file's host so the SDK's requests reach it.
        int port = Uri.parse(AppUtil_OuterAccess.getConfig(activity, "host")).getPort();
        return new SdkServer(port, appKey).start();
    }

    private boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(msg));
    }

    private String lastLogFileLine() throws Exception {
        List<String> lines = Files.readAllLines(new File(activity.getFilesDir(), LogFileUtil.FILE_NAME).toPath(),
                StandardCharsets.UTF_8);
        return lines.get(lines.size() - 1);
    }

    private ResultRecorder login() throws Exception {
        ResultRecorder login = new ResultRecorder();
        sdk.gameLogin(activity, 0, login);
        // The result stays null when no answer comes within 5 seconds, which the -18006 case
        // expects.
        login.await(5000);
        return login;
    }

    private String pay() throws Exception {
        ResultRecorder pay = new ResultRecorder();
        // Passes an empty callBackUrl, payentrance 2 and noLogin 0; the order test expects ptype
        // "2" from the payentrance.
        sdk.gamePay(activity, "gem_60", "60 gems", 6.99, "role-1", "s1", "", 2, 0, pay);
        return pay.await(5000);
    }

    @Test
    public void gameInitTellsMiAndStartsToutiaoThenSucceeds() {
        ResultRecorder init = new ResultRecorder();
        sdk.gameInit(init);
        assertTrue(logged("MiCommplatform", "onUserAgreed"));
        assertEquals(1, AppUtil.getIsOpenJrttData(activity));
        assertTrue(logged("AppLog", "init appId=160001"));
        assertEquals("success", init.result);
    }

    @Test
    public void gameLoginChecksTheUserOnTheServerAndKeepsTheToken() throws Exception {
        ResultRecorder login = login();
        assertEquals("success", login.result);
        assertEquals("1001", login.bundle.getString("appid"));
        assertEquals(server.lastRequest.get("uid"), MiCommplatform.account.getUid());
        assertFalse(login.bundle.getString("token").isEmpty());
        // The token the game receives is the one stored in the SDK preferences, which later orders
        // send.
        assertEquals(login.bundle.getString("token"), AppUtil_OuterAccess.getToken(activity));
        assertFalse(login.bundle.getString("userid").isEmpty());
        assertEquals("player", login.bundle.getString("username"));
    }

    @Test
    public void gameLoginFailuresAreReportedAndTraced() throws Exception {
        // Each row holds the Mi login code, the result the game gets and the message the trace
        // writes; -18006 gives the game no answer at all, yet is still traced.
        Object[][] cases = {{-12, "101 取消登录", "取消登录"}, {-102, "101 登录失败", "登录失败"},
                {-7, "101 登录失败", "登录失败"}, {-18006, null, "登录操作正在进行中"}};
        for (Object[] c : cases) {
            MiCommplatform.loginCode = (int) c[0];
            assertEquals(c[2].toString(), c[1], login().result);
            // Each failure also becomes the newest line of the SDK log file.
            assertTrue(lastLogFileLine().endsWith(" " + c[2]));
        }
        MiCommplatform.loginCode = 0;
        MiAccountInfo account = MiCommplatform.account;
        // A Mi account rebuilt with an empty second field still fails, but with code 0 instead of
        // 101.
        MiCommplatform.account = new MiAccountInfo(account.getUid(), "", account.getNikename());
        assertEquals("0 登录失败", login().result);
        MiCommplatform.account = account;
        server.stop();
        // With the server stopped the user check fails, and the game gets code 0 as well.
        assertEquals("0 登录失败", login().result);
        server.start();
    }

    @Test
    public void userIdCardStatusFollowsTheAgeTheServerAnswered() throws Exception {
        // The same recorder is reused and read without await, so the SDK answers this call at once
        // and replaces the bundle each time.
        ResultRecorder card = new ResultRecorder();
        sdk.goToUserIdCardInputDialog(activity, card);
        assertEquals(1, card.bundle.getInt("type"));
        assertEquals(-1, card.bundle.getInt("status"));
        assertFalse(card.bundle.containsKey("age"));

        // Rows of answered age and expected status: 18 gives 1 and 17 gives 0.
        int[][] cases = {{18, 1}, {17, 0}};
        for (int[] c : cases) {
            server.setAge(c[0]);
            login();
            sdk.goToUserIdCardInputDialog(activity, card);
            assertEquals(1, card.bundle.getInt("type"));
            assertEquals(c[1], card.bundle.getInt("status"));
            assertEquals(c[0], card.bundle.getInt("age"));
        }
    }

    @Test
    public void gamePaySignsTheOrderAndPaysTheServersOrderWithMi() throws Exception {
        AppUtil_OuterAccess.setToken(activity, "token-1");
        // The stub's payCode is -18003 here, which the game gets as a failure with code 0; the
        // order was still made and signed.
        assertEquals("0 购买失败", pay());
        Map<String, String> order = server.lastRequest;
        assertEquals("6.99", order.get("money"));
        assertEquals("token-1", order.get("token"));
        assertEquals("role-1", order.get("object"));
        assertEquals("s1", order.get("sid"));
        assertEquals("2", order.get("ptype"));
        assertEquals("1001", order.get("appid"));
        assertEquals("14", order.get("channelid"));
        // The device id is the one AppUtil created and kept, so both calls see the same value.
        assertEquals(AppUtil.getNewDeviceId(activity), order.get("new_deviceId"));
        assertTrue(order.get("customStr").contains("\"goodsName\":\"60 gems\""));
        // the changeId the server made (digits), and the fee as int
        assertTrue(ShadowLog.getLogsForTag("MiCommplatform").stream()
                .anyMatch(item -> item.msg.matches("miUniPay cpOrderId=\\d+ cpUserInfo=handgame amount=6 -> -18003")));

        // Mi pay code against the game's result: 0 succeeds, and the others fail with code 0 and
        // their own message.
        Object[][] cases = {{0, "success"}, {-18004, "0 取消购买"}, {-18006, "0 请重新启动游戏"}};
        for (Object[] c : cases) {
            MiCommplatform.payCode = (int) c[0];
            assertEquals(c[1], pay());
        }
    }

    @Test
    public void gamePayReportsNoOrderWhenTheServerFailsOrRefusesTheSign() throws Exception {
        server.stop();
        assertEquals("0 下单失败", pay());

        // A server with a different key refuses the sign; the field is reassigned so tearDown
        // stops this server.
        server = startServer("another-key");
        assertEquals("0 下单失败", pay());
        assertTrue(server.lastRequest.containsKey("sign"));
        // Neither case reaches Mi payment, as this check covers every log line of the test.
        assertFalse(logged("MiCommplatform", "miUniPay"));
    }

    @Test
    public void changeAccountClearsTokenAndToutiaoUser() {
        AppUtil_OuterAccess.setToken(activity, "token-1");
        AppUtil.setIsOpenJrttData(activity, 1);
        ResultRecorder change = new ResultRecorder();
        sdk.changeAccount(activity, change);
        // changeAccount empties the stored token and sets the AppLog user to null before answering
        // success.
        assertEquals("", AppUtil_OuterAccess.getToken(activity));
        assertTrue(logged("AppLog", "setUserUniqueID null"));
        assertEquals("success", change.result);
    }

    @Test
    public void exitCodeOtherThan10001LeavesTheGameRunning() {
        MiCommplatform.exitCode = 10002;
        ResultRecorder exit = new ResultRecorder();
        sdk.showExitDialog(activity, exit);
        // With 10002 the game gets no answer at all, and the activity keeps running.
        assertNull(exit.result);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sortMapByKeyOrdersByCompareTo() {
        Map<String, String> map = new HashMap<>();
        for (String key : new String[]{"nologin", "b", "new_deviceId", "a", "B"}) {
            map.put(key, key);
        }
        // String.compareTo orders by char value: "B" (66) comes before "a" (97), and
        // "new_deviceId" comes before "nologin" since 'e' precedes 'o'.
        assertEquals(List.of("B", "a", "b", "new_deviceId", "nologin"), new ArrayList<>(sdk.sortMapByKey(map).keySet()));
        // Both null and an empty map give null, not an empty map.
        assertNull(sdk.sortMapByKey(null));
        assertNull(sdk.sortMapByKey(new HashMap<>()));
    }
}

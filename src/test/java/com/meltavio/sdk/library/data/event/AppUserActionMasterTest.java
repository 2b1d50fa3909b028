/*
 * Checks how AppUserActionMaster passes user actions to each ad platform, read back from the
 * Android log under each platform's tag. setUserAction takes an action code and a map of strings:
 * 11 is a register, 12 a login and 13 a purchase. setActivityAction maps 111 and 112 to AppLog's
 * resume and pause. Each test first points the singleton at its own application and turns the jrtt
 * flag on.
 */
package com.meltavio.sdk.library.data.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meltavio.MasterContext;
import com.meltavio.sdk.library.utils.AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppUserActionMasterTest {

    /**
     * The singleton outlives each test's application, which setUp corrects.
     */
    private final AppUserActionMaster master = AppUserActionMaster.getInstance();

    @Before
    public void setUp() throws Exception {
        MasterContext.useThisTestsApplication();
        // A fresh data dir per test would otherwise read the flag as 0, its default in
        // getIsOpenJrttData.
        AppUtil.setIsOpenJrttData(RuntimeEnvironment.getApplication(), 1);
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    private static HashMap<String, String> map(String... keysAndValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void applicationStartInitsTheAdPlatforms() {
        // These lines come from the application start, before the test body, and carry the
        // settings file's values.
        assertTrue(logs("QiLinTrans").contains("init qy1001"));
        assertTrue(logs("BaiduAction").contains("init 12345 bdkey1001"));
        assertTrue(logs("BaiduAction").contains("setActivateInterval 7"));
        // An exact list: GDTAction gets its init, then START_APP, and nothing else at start.
        assertEquals(List.of("init 1110001 gdtsecret1001 gdt14", "logAction START_APP"), logs("GDTAction"));
        assertTrue(logs("GismSDK").contains("init appId=gism1001 appName=ExampleGame appChannel=gism14"));
    }

    @Test
    public void registerIsReportedToEveryPlatform() {
        // The map's "method" becomes the register type for each platform.
        master.setUserAction(11, map("method", "phone"));
        assertTrue(logs("GameReportHelper").contains("onEventRegister phone true"));
        assertTrue(logs("QiLinTrans").contains("uploadTrans register"));
        assertTrue(logs("ActionUtils").contains("onRegister phone true"));
        assertTrue(logs("TurboAgent").contains("onRegister"));
        assertTrue(logs("BaiduAction").contains("logAction REGISTER {\"method\":\"phone\"}"));
        assertTrue(logs("GismSDK").contains("onEvent register success=true type=phone"));
    }

    @Test
    public void loginIsReportedToBaiduAndSetsTheToutiaoUser() {
        master.setUserAction(12, map("userid", "u1"));
        assertTrue(logs("BaiduAction").contains("logAction LOGIN {\"userid\":\"u1\"}"));
        assertTrue(logs("AppLog").contains("setUserUniqueID u1"));
    }

    @Test
    public void purchaseIsReportedInWholeYuanButToGdtAndBaiduInFen() {
        // 4.35 is reported as whole yuan 4, with the fraction cut, but as 435 fen to ActionUtils
        // and to Baidu's purchase_money.
        HashMap<String, String> pay = map("content_type", "gem", "content_id", "g60", "content_name", "60 gems",
                "content_num", "2", "pay_channel", "mi", "pay_currency", "CNY", "pay_amount", "4.35");
        master.setUserAction(13, pay);
        assertTrue(logs("GameReportHelper").contains("onEventPurchase gem 60 gems g60 2 mi ¥ true 4"));
        assertTrue(logs("QiLinTrans").contains("uploadTrans purchase"));
        assertTrue(logs("ActionUtils").contains("onPurchase gem 60 gems g60 2 mi CNY 435 true"));
        assertTrue(logs("TurboAgent").contains("onPay 4"));
        assertTrue(logs("BaiduAction").stream().anyMatch(msg -> msg.startsWith("logAction PURCHASE") && msg.contains("\"purchase_money\":435")));
        assertTrue(logs("GismSDK").contains("onEvent pay success=true amount=4"));

        // Cleared so the next checks see only this second call.
        ShadowLog.clear();
        // An unparsable count stops the GameReportHelper, TurboAgent and Baidu reports altogether,
        // without an exception.
        pay.put("content_num", "two");
        master.setUserAction(13, pay);
        assertEquals(List.of(), logs("GameReportHelper"));
        assertEquals(List.of(), logs("TurboAgent"));
        assertEquals(List.of(), logs("BaiduAction"));
    }

    @Test
    public void sdkInitTellsBaiduThePhoneStatePermissionAsItIs() {
        master.sdkInit(RuntimeEnvironment.getApplication());
        // Before the grant the result array holds -1, PackageManager.PERMISSION_DENIED; after it
        // the array holds 0, PERMISSION_GRANTED.
        assertTrue(logs("BaiduAction").contains("onRequestPermissionsResult 1024 [android.permission.READ_PHONE_STATE] [-1]"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        master.sdkInit(RuntimeEnvironment.getApplication());
        assertTrue(logs("BaiduAction").contains("onRequestPermissionsResult 1024 [android.permission.READ_PHONE_STATE] [0]"));
    }

    @Test
    public void activityResumeAndPauseGoToToutiao() {
        // Built without setup, so the activity goes through no lifecycle steps of its own.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        master.setActivityAction(activity, 113, map());
        assertEquals(List.of(), logs("AppLog"));
        master.setActivityAction(activity, 111, map());
        master.setActivityAction(activity, 112, map());
        assertEquals(List.of("onResume Activity", "onPause Activity"), logs("AppLog"));
    }

    @Test
    public void checkOutReportsTheWholeAmountAndThrowsOnABadOne() {
        HashMap<String, String> order = map("content_id", "g60", "content_name", "60 gems", "content_num", "2", "pay_amount", "6.99");
        master.CheckOut(order);
        // 6.99 is reported as 6, with the fraction cut.
        assertTrue(logs("GameReportHelper").contains("onEventCheckOut  60 gems g60 2 false  ¥ true 6"));
        order.put("pay_amount", "six");
        // Unlike a setUserAction purchase, a bad amount here is not caught and reaches the caller.
        assertThrows(NumberFormatException.class, () -> master.CheckOut(order));
    }
}

/*
 * Checks NullSdk's failure answers. gameInit and gameLogin each toast the same message and fail
 * with code 0, and gameInit also appends the message to the SDK log file. showExitDialog finishes
 * a given activity and takes null without throwing.
 */
package com.meltavio.mutisdk.library.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavio.ResultRecorder;
import com.meltavio.sdk.library.utils.LogFileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NullSdkTest {

    private static final String MESSAGE = "NullSdk-初始化失败,请退出重进";

    /**
     * JUnit makes a new test instance per method, so each test gets a fresh activity and NullSdk.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final NullSdk sdk = new NullSdk(activity);

    @Test
    public void gameInitFailsWithALogLineAndAToast() throws Exception {
        ResultRecorder init = new ResultRecorder();
        sdk.gameInit(init);
        String log = new String(Files.readAllBytes(new File(activity.getFilesDir(), LogFileUtil.FILE_NAME).toPath()),
                StandardCharsets.UTF_8);
        // LogFileUtil writes "<time> <type> <msg>\n", so a type 0 entry ends in " 0 " plus the
        // message.
        assertTrue(log.endsWith(" 0 " + MESSAGE + "\n"));
        assertEquals(MESSAGE, ShadowToast.getTextOfLatestToast());
        // ResultRecorder keeps a failure as "code msg", here with code 0.
        assertEquals("0 " + MESSAGE, init.result);
    }

    @Test
    public void gameLoginFailsWithAToast() {
        ResultRecorder login = new ResultRecorder();
        sdk.gameLogin(activity, 0, login);
        assertEquals(MESSAGE, ShadowToast.getTextOfLatestToast());
        assertEquals("0 " + MESSAGE, login.result);
    }

    @Test
    public void exitFinishesTheActivityAndIgnoresNull() {
        sdk.showExitDialog(null, new ResultRecorder());
        sdk.showExitDialog(activity, new ResultRecorder());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Runs a game's call sequence against XiaoMISdk inside Robolectric. It starts a local SdkServer on
 * the port of the settings file's host, using the settings appkey. It then makes each SDK call in
 * turn and prints the answer, or null on timeout. Login comes before the id-card and pay calls
 * because XiaoMISdkTest shows the id-card status following the age the login check answered, and
 * the order carrying the stored token. The server is stopped in finally so a failed call doesn't
 * leave the port bound.
 */
package com.meltavio;

import android.app.Activity;
import android.net.Uri;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.XiaoMISdk;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.server.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: a game's part, run in the application that Robolectric makes from the manifest.
 * {@code mvn -q test -Dtest=ExampleGame}
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // Prints the log lines already made during application start before streaming the rest;
        // the string maps Android's log priority to its letter, e.g. Log.INFO, 4, to 'I'.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        Uri host = Uri.parse(AppUtil_OuterAccess.getConfig(GameApplication.getContext(), "host"));
        SdkServer server = new SdkServer(host.getPort(),
                AppUtil_OuterAccess.getConfig(GameApplication.getContext(), "appkey")).start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            MultiSdkInterface sdk = new XiaoMISdk(activity);
            ResultRecorder init = new ResultRecorder();
            sdk.gameInit(init);
            show("gameInit", init);
            ResultRecorder login = new ResultRecorder();
            sdk.gameLogin(activity, 0, login);
            show("gameLogin", login);
            ResultRecorder idCard = new ResultRecorder();
            sdk.goToUserIdCardInputDialog(activity, idCard);
            show("goToUserIdCardInputDialog", idCard);
            ResultRecorder pay = new ResultRecorder();
            sdk.gamePay(activity, "gem_60", "60 gems", 6.99, "role-1", "server-1", "", 0, 0, pay);
            show("gamePay", pay);
            ResultRecorder change = new ResultRecorder();
            sdk.changeAccount(activity, change);
            show("changeAccount", change);
        } finally {
            server.stop();
        }
    }

    /** Waits for the call's answer and prints it. */
    private static void show(String call, ResultRecorder answer) throws InterruptedException {
        // await returns null when no answer comes within 10 seconds, so such a call prints "null".
        StringBuilder text = new StringBuilder("==> " + call + ": " + answer.await(10_000));
        if (answer.bundle != null) {
            for (String key : answer.bundle.keySet()) {
                text.append(' ').append(key).append('=').append(answer.bundle.get(key));
            }
        }
        System.out.println(text);
    }
}

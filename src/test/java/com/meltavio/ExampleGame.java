package com.meltavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.sdk.XiaoMISdk;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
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

    private int pending;

    @Test
    public void play() throws Exception {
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
            sdk.gameInit(print("gameInit"));
            sdk.gameLogin(activity, 0, print("gameLogin"));
            await();
            sdk.goToUserIdCardInputDialog(activity, print("goToUserIdCardInputDialog"));
            sdk.gamePay(activity, "gem_60", "60 gems", 6.99, "role-1", "server-1", "", 0, 0, print("gamePay"));
            await();
            sdk.changeAccount(activity, print("changeAccount"));
        } finally {
            server.stop();
        }
    }

    private SdkResultCallBack print(String call) {
        pending++;
        return new SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                pending--;
                StringBuilder text = new StringBuilder();
                for (String key : bundle.keySet()) {
                    text.append(' ').append(key).append('=').append(bundle.get(key));
                }
                System.out.println("==> " + call + " onSuccess" + text);
            }

            @Override
            public void onFailture(int code, String msg) {
                pending--;
                System.out.println("==> " + call + " onFailture " + code + " " + msg);
            }
        };
    }

    /** Runs the main looper until the network answers have come back. */
    private void await() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; pending > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}

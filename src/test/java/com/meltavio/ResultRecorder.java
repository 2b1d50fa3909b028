package com.meltavio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

/** Keeps what an SDK call answered: "success" with its bundle, or "code msg". */
public class ResultRecorder implements SdkResultCallBack {

    public String result;
    public Bundle bundle;

    @Override
    public void onSuccess(Bundle bundle) {
        this.bundle = bundle;
        result = "success";
    }

    @Override
    public void onFailture(int code, String msg) {
        result = code + " " + msg;
    }

    /** Runs the main looper until the answer has come, or for at most {@code millis}. */
    public String await(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; result == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }
}

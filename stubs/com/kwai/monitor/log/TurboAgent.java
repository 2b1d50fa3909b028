// Stand-in for Kuaishou's ad-attribution SDK, which can't be had here: each call is logged with
// its arguments (tag TurboAgent).
package com.kwai.monitor.log;

import android.util.Log;

public class TurboAgent {

    private static final String TAG = "TurboAgent";

    public static void init(TurboConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onAppActive() {
        Log.i(TAG, "onAppActive");
    }

    public static void onRegister() {
        Log.i(TAG, "onRegister");
    }

    public static void onPay(int amount) {
        Log.i(TAG, "onPay " + amount);
    }
}

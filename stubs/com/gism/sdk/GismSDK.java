// Stand-in for Alibaba's ad-attribution SDK, which can't be had here: each call is logged with
// its arguments (tag GismSDK).
package com.gism.sdk;

import android.util.Log;

public class GismSDK {

    private static final String TAG = "GismSDK";

    public static void init(GismConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onLaunchApp() {
        Log.i(TAG, "onLaunchApp");
    }

    public static void onEvent(String event) {
        Log.i(TAG, "onEvent " + event);
    }
}

// Stand-in for Tencent's ad-attribution SDK, which can't be had here: each call is logged with
// its arguments (tag GDTAction).
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    private static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey, String channel) {
        Log.i(TAG, "init " + userActionSetId + " " + appSecretKey + " " + channel);
    }

    public static void logAction(String action) {
        Log.i(TAG, "logAction " + action);
    }
}

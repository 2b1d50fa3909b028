// Stand-in for Baidu's ad-attribution SDK, which can't be had here: each call is logged with its
// arguments (tag BaiduAction).
package com.baidu.mobads.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Arrays;

public class BaiduAction {

    private static final String TAG = "BaiduAction";

    public static void enableClip(boolean enable) {
        Log.i(TAG, "enableClip " + enable);
    }

    public static void setPrintLog(boolean print) {
        Log.i(TAG, "setPrintLog " + print);
    }

    public static void init(Context context, long appId, String appKey) {
        Log.i(TAG, "init " + appId + " " + appKey);
    }

    public static void setActivateInterval(Context context, int days) {
        Log.i(TAG, "setActivateInterval " + days);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(results));
    }

    public static void setPrivacyStatus(int status) {
        Log.i(TAG, "setPrivacyStatus " + status);
    }

    /**
     * Only logs the event and sends nothing, unlike Baidu's SDK, which reports the action to
     * Baidu's servers.
     */
    public static void logAction(String type, JSONObject data) {
        Log.i(TAG, "logAction " + type + " " + data);
    }
}

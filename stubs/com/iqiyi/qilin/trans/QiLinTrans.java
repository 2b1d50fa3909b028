// Stand-in for iQiyi's ad-attribution SDK, which can't be had here: each call is logged with its
// arguments (tag QiLinTrans).
package com.iqiyi.qilin.trans;

import android.content.Context;
import android.util.Log;

public class QiLinTrans {

    private static final String TAG = "QiLinTrans";

    public static void setDebug(TransParam.LogLevel level, boolean debug, String tag) {
        Log.i(TAG, "setDebug " + level + " " + debug + " " + tag);
    }

    public static void init(Context context, String appId) {
        Log.i(TAG, "init " + appId);
    }

    public static void uploadTrans(String event) {
        Log.i(TAG, "uploadTrans " + event);
    }
}

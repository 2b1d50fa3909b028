package com.meltavio.sdk.library.utils;

import android.app.Activity;

/** Keeps a trace of the channel's login results in the SDK log file. */
public class HmLoginTrace {

    public void onAfter(Activity activity, String msg) {
        LogFileUtil.getInstance().write2File(msg, 0);
    }
}

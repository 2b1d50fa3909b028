// Stand-in for the Xiaomi game-center SDK (sign-in and billing), which can't be had here.
// Each call is logged and answers its listener at once with the code held in a public static
// field; only a test's own call changes them.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform instance = new MiCommplatform();

    /** What miLogin answers: 0 with {@link #account} signs in. */
    public static int loginCode = 0;
    public static MiAccountInfo account = new MiAccountInfo("20001", "mi-session-20001", "player");
    /** What miUniPay answers: unpaid unless a test sets 0. */
    public static int payCode = -18003;
    /** What miAppExit answers: 10001 is "exit". */
    public static int exitCode = 10001;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        Log.i(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i(TAG, "miLogin -> " + loginCode);
        listener.finishLoginProcess(loginCode, loginCode == 0 ? account : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Log.i(TAG, "miUniPay " + buyInfo + " -> " + payCode);
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.i(TAG, "miAppExit -> " + exitCode);
        listener.onExit(exitCode);
    }
}

// Stand-in for ByteDance's app-log SDK, which can't be had here: game events, each logged with
// its arguments (tag GameReportHelper).
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {

    private static final String TAG = "GameReportHelper";

    public static void onEventRegister(String method, boolean success) {
        Log.i(TAG, "onEventRegister " + method + " " + success);
    }

    /**
     * Only logs and reports nothing, unlike ByteDance's SDK, which uploads the purchase event.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        Log.i(TAG, "onEventPurchase " + type + " " + name + " " + id + " " + num + " " + channel + " "
                + currency + " " + success + " " + amount);
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean virtualCurrency,
                                       String virtualCurrencyName, String currency, boolean success, int amount) {
        Log.i(TAG, "onEventCheckOut " + type + " " + name + " " + id + " " + num + " " + virtualCurrency + " "
                + virtualCurrencyName + " " + currency + " " + success + " " + amount);
    }
}

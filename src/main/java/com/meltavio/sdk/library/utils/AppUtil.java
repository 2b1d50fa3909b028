/*
 * Keeps a generated device id and the jrtt data flag in the SDK preferences, and reads the jrtt
 * app id from the settings file.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppUtil {

    /** A device id made once and kept. */
    public static String getNewDeviceId(Context context) {
        SharedPreferences preferences = AppUtil_OuterAccess.prefs(context);
        String id = preferences.getString("new_deviceId", null);
        // A null result, not "", marks a first call: a random UUID is then stored, and apply
        // updates the in-memory preferences at once, so later calls return the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("new_deviceId", id).apply();
        }
        return id;
    }

    public static String getJrttAppid(Context context) {
        return AppUtil_OuterAccess.getConfig(context, "jrtt_appid");
    }

    public static void setIsOpenJrttData(Context context, int open) {
        AppUtil_OuterAccess.prefs(context).edit().putInt("isOpenJrttData", open).apply();
    }

    public static int getIsOpenJrttData(Context context) {
        return AppUtil_OuterAccess.prefs(context).getInt("isOpenJrttData", 0);
    }
}

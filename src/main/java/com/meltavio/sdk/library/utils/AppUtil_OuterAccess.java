/*
 * Reads the settings properties file from the app's assets once and caches it in a static field.
 * The token is held in the private "hand_sdk" preferences, which AppUtil also reaches through
 * prefs. ANDROID_ID, an MD5 hex helper and one shared HmLoginTrace are supplied as well. Each
 * named settings getter reads one key through getConfig.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

public class AppUtil_OuterAccess {

    public static final String CONFIG_FILE = "config/SDK14.properties";
    private static final String PREFS = "hand_sdk";

    private static final HmLoginTrace loginTrace = new HmLoginTrace();

    private static Properties settings;

    /** Loads an asset as UTF-8 properties; null when it can't be read. */
    public static Properties readPropertites(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            Properties properties = new Properties();
            // An explicit UTF-8 reader is needed because Properties.load on a raw InputStream
            // decodes ISO-8859-1, which would garble non-ASCII values.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return properties;
        } catch (Exception e) {
            // Any failure, including a missing asset or a null context, becomes null; getConfig
            // turns that into "" and retries on its next call.
            return null;
        }
    }

    /**
     * A key of the settings file, "" when it or the file is absent. The file is read on first use,
     * and again while it can't be read.
     */
    public static synchronized String getConfig(Context context, String key) {
        if (settings == null) {
            settings = readPropertites(context, CONFIG_FILE);
        }
        // For a file holding appid=1001, getConfig(ctx, "appid") gives "1001" and getConfig(ctx,
        // "nokey") gives "".
        return settings == null ? "" : settings.getProperty(key, "");
    }

    public static String getHmAppid(Context context) {
        return getConfig(context, "appid");
    }

    public static String getHmAppKey(Context context) {
        return getConfig(context, "appkey");
    }

    public static String getChannelId(Context context) {
        return getConfig(context, "channelid");
    }

    public static String getSdkVersion(Context context) {
        return getConfig(context, "sdkversion");
    }

    /** ANDROID_ID, "" where the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void setToken(Context context, String token) {
        // apply writes to disk in the background, but a getToken right after already sees the new
        // value.
        prefs(context).edit().putString("token", token).apply();
    }

    /** The SDK's SharedPreferences. */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String Md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, e.g. 0x0a as "0a", and prints a negative byte
                // such as -1 as "ff", so the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide MD5, so this path is not expected; the exception is
            // unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static HmLoginTrace getHmLoginTrace() {
        return loginTrace;
    }
}

/*
 * Gives each ad platform's settings by reading one key of the settings file through
 * AppUtil_OuterAccess.getConfig with the application context. If no context has loaded the file
 * yet and GameApplication.onCreate has not stored its context, the read fails inside
 * readPropertites. Every getter then answers "", and the file is tried again on the next call.
 */
package com.meltavio.sdk.library.storage;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

/** The ad platforms' settings, each a key of the settings file, "" when absent. */
public class CacheHandler {

    /**
     * Created eagerly at class load; the class holds no state of its own, so one instance serves
     * all callers.
     */
    private static final CacheHandler instance = new CacheHandler();

    public static CacheHandler getInstance() {
        return instance;
    }

    private String get(String key) {
        return AppUtil_OuterAccess.getConfig(GameApplication.getContext(), key);
    }

    public String getAiqiyiAppid() {
        return get("aiqiyi_appid");
    }

    public String getBaiduAppId() {
        return get("baidu_appid");
    }

    public String getBaiduAppKey() {
        return get("baidu_appkey");
    }

    public String getGdtUserActionSetID() {
        return get("gdt_user_action_set_id");
    }

    public String getGdtAppSecretKey() {
        return get("gdt_app_secret_key");
    }

    public String getGdtChannelId() {
        return get("gdt_channel_id");
    }

    public String getKuaishouAppid() {
        return get("kuaishou_appid");
    }

    public String getKuaishouAppName() {
        return get("kuaishou_app_name");
    }

    public String getKuaishouAppChannel() {
        return get("kuaishou_app_channel");
    }

    public String getGismAppId() {
        return get("gism_appid");
    }

    public String getGismAppName() {
        return get("gism_app_name");
    }

    public String getGismAppChannel() {
        return get("gism_app_channel");
    }
}

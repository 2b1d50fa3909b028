/*
 * Extends the game application base so that, once the base onCreate has run, it reads the
 * configuration properties file and keeps its appid and appkey values.
 */
package com.meltavio.mutisdk.library.api;

import android.content.Context;
import android.widget.Toast;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.Properties;

public class HandApplication extends GameApplication {

    public static final String TAG = HandApplication.class.getSimpleName();

    private String appid;
    private String appkey;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiLogUtil.i(TAG, "--------------attachBaseContext-------------");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    private void initData() {
        Properties properties = AppUtil_OuterAccess.readPropertites(this, AppUtil_OuterAccess.CONFIG_FILE);
        // When the file cannot be read, a long toast asks the player to re-enter the game, and
        // both fields stay null.
        if (null == properties) {
            Toast.makeText(this, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
            return;
        }

        // Missing keys fall back to "none", so a null field means the file itself was unreadable.
        appid = properties.getProperty("appid", "none");
        appkey = properties.getProperty("appkey", "none");
    }
}

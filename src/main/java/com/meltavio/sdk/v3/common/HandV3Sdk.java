package com.meltavio.sdk.v3.common;

import android.app.Activity;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;

/** The SDK's common part that a channel adapter hands its init and account switch on to. */
public class HandV3Sdk {

    private static final HandV3Sdk instance = new HandV3Sdk();

    public static HandV3Sdk getInstance() {
        return instance;
    }

    /** Starts the ad reporting that needs an activity; the channel reports the result itself. */
    public void gameInit(Activity activity, SdkResultCallBack callBack) {
        AppUserActionMaster.getInstance().sdkInit(activity);
    }

    /** Clears the reported user; the channel reports the result itself. */
    public void changeAccount(Activity activity, SdkResultCallBack callBack) {
        AppUserActionMaster.getInstance().setToutianUserUniqueID();
    }
}

/*
 * Declares the calls a game makes on a channel SDK adapter: setup, login and account switching,
 * payment, sharing, real-name and forum screens, and the Activity lifecycle events the game
 * forwards. Results come back through SdkResultCallBack, either as a success Bundle or as a code
 * and message. ExampleGame drives it through XiaoMISdk, calling gameInit, gameLogin,
 * goToUserIdCardInputDialog, gamePay and changeAccount in that order.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

/**
 * The calls a game makes on a channel SDK.
 */
public interface MultiSdkInterface {

    void gameInit(SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack loginSdkResultCallBack);

    /**
     * For XiaoMISdk the tests show the success bundle carrying appid, token and userid, with the
     * token also kept in the SDK preferences.
     */
    void gameLogin(Activity activity, int selectPayEntrance, SdkResultCallBack loginSdkResultCallBack);

    /**
     * For XiaoMISdk the tests show total_fee sent to the server as money, userId as object,
     * serverId as sid and payentrance as ptype.
     */
    void gamePay(Activity activity, String productInfo, String goodsName, double total_fee, String userId, String serverId,
                 String callBackUrl, int payentrance, int noLogin, SdkResultCallBack payResultCallBack);

    void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void submitRoleInfo(HashMap hashMap);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void gameShare(int shareType, int shareScene, int systemShare, Activity activity, String content, String title,
                   String imgLocalPath, String imgUrl, String contentUrl, SdkResultCallBack callBack);

    void onHandEvent(String e, Bundle previewBundle);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack back);

    void setUserIdCardListener(Activity activity, String name, String idCard, SdkResultCallBack back);

    void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack back);

    void goToForum(Activity activity, HashMap<String, String> map, SdkResultCallBack back);
}

package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * The result of an SDK call, handed back to the game.
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}

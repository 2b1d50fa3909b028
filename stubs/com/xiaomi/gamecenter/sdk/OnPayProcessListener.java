// Stand-in for the Xiaomi game-center SDK: the listener of one of its calls.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {

    void finishPayProcess(int code);
}

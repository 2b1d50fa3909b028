package com.meltavio.sdk.library.utils;

public class ConfigController {

    /** 0: the game's own payment, reported to the ad platforms. */
    public static int PAY_PAYTYPE = 0;
}

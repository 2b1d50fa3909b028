package com.meltavio.sdk.v3.library.network.beans;

/** The SDK server's answer: errCode 1 is success, data its body. */
public class BaseResponse<T> {

    public int errCode;

    public T data;
}

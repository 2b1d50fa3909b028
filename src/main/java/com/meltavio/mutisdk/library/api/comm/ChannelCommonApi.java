/*
 * Retrofit declarations of two form-encoded POSTs to the SDK server; each is answered as a
 * BaseResponse whose data Gson fills into the matching body class.
 */
package com.meltavio.mutisdk.library.api.comm;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The SDK server's channel calls: login check and order. */
public interface ChannelCommonApi {

    @FormUrlEncoded
    @POST("checkUser")
    Observable<BaseResponse<ResultMiLoginBody>> checkUser(@FieldMap Map<String, String> map);

    /**
     * The answer's data carries the changeId of the order the server made.
     */
    @FormUrlEncoded
    @POST("payOrder")
    Observable<BaseResponse<ResultMiOrderBody>> payOrder(@FieldMap Map<String, String> map);
}

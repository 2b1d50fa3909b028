/*
 * Body of a checkUser answer, filled by Gson from response fields of the same names; it offers
 * getters only.
 */
package com.meltavio.mutisdk.library.api.comm;

/** The server's answer to a login check. */
public class ResultMiLoginBody {

    private int age;
    private String appid;
    private String token;
    private String userid;

    public int getAge() {
        return age;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }
}

package com.meltavio.mutisdk.library.api.comm;

/** The server's answer to an order. */
public class ResultMiOrderBody {

    private String changeId;

    public String getChangeId() {
        return changeId;
    }
}

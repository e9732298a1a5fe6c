package com.dalvirel.barum.models.contigarant;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a registration: success, or the server's message telling what was wrong.
 */
public class Status
{
    @SerializedName("success")
    private boolean mSuccess;
    @SerializedName("msg")
    private String mMsg;

    public boolean isSuccess()
    {
        return mSuccess;
    }

    public String getMsg()
    {
        return mMsg;
    }
}

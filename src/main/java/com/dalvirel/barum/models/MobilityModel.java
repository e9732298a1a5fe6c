package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

/**
 * Safety item: a title and the address of its page.
 */
public class MobilityModel
{
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;

    public MobilityModel()
    {

    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getUrl()
    {
        return mUrl;
    }
}

package com.dalvirel.barum.models.contigarant;

import com.google.gson.annotations.SerializedName;

/**
 * Service or seller of one country (get-services.json, get-sellers.json). The (String)
 * constructor makes the prompt row, whose id is -1.
 */
public class ContiService
{
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;

    public ContiService()
    {
    }

    public ContiService(String name)
    {
        mId = -1;
        mName = name;
    }

    public int getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }
}

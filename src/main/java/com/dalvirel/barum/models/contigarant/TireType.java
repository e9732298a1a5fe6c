package com.dalvirel.barum.models.contigarant;

import com.google.gson.annotations.SerializedName;

/**
 * Tyre pattern offered for registration (get-tires.json). The (String) constructor makes the
 * prompt row, whose id is -1.
 */
public class TireType
{
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;

    public TireType()
    {
    }

    public TireType(String name)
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

package com.dalvirel.barum.models.contigarant;

import com.google.gson.annotations.SerializedName;

/**
 * Size of one tyre pattern (get-tire-sizes.json). The (String) constructor makes the prompt row,
 * whose id is -1.
 */
public class TireSize
{
    @SerializedName("id")
    private int mId;
    @SerializedName("size")
    private String mSize;

    public TireSize()
    {
    }

    public TireSize(String size)
    {
        mId = -1;
        mSize = size;
    }

    public int getId()
    {
        return mId;
    }

    public String getSize()
    {
        return mSize;
    }
}

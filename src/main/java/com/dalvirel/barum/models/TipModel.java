/*
 * Holds one tip with id, title, link and weight. It is filled by Gson or by the full constructor,
 * and carried as a Parcelable or through Java serialization.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TipModel implements Parcelable, Serializable
{
    /**
     * Fixes the Java serialization version, so field changes that break stream compatibility need
     * a new value.
     */
    private static final long serialVersionUID = -3850789368581599192L;

    @SerializedName("id")
    private long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("url")
    private String mUrl;
    @SerializedName("weight")
    private int mWeight;

    public TipModel()
    {

    }

    public TipModel(long id, String title, String url, int weight)
    {
        mId = id;
        mTitle = title;
        mUrl = url;
        mWeight = weight;
    }

    public long getId()
    {
        return mId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public int getWeight()
    {
        return mWeight;
    }

    /**
     * Writes id, title, url and weight in that order. The Parcel constructor reads them back in
     * the same order, and a mismatch would give every later field the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mUrl);
        dest.writeInt(mWeight);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public TipModel(Parcel in)
    {
        mId = in.readLong();
        mTitle = in.readString();
        mUrl = in.readString();
        mWeight = in.readInt();
    }

    /**
     * Lets Android rebuild tips and tip arrays from a parcel through the Parcel constructor.
     */
    public static final Creator<TipModel> CREATOR = new Creator<TipModel>()
    {
        @Override
        public TipModel createFromParcel(Parcel in)
        {
            return new TipModel(in);
        }

        @Override
        public TipModel[] newArray(int size)
        {
            return new TipModel[size];
        }
    };
}

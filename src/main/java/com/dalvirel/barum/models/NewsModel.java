/*
 * Holds one news item with id, title, description, image, creation time and weight. It is filled
 * by Gson or by the full constructor, and carried either as a Parcelable or through Java
 * serialization. The parcel route depends on writeToParcel and the Parcel constructor keeping the
 * same field order; the serial route depends on serialVersionUID.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsModel implements Parcelable, Serializable
{
    private static final long serialVersionUID = -1718928420056117867L;

    /**
     * Public table name for code outside this class; nothing here reads it.
     */
    public static final String TABLE = "news";

    @SerializedName("id")
    private long mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("img")
    private String mImg;
    @SerializedName("creationTime")
    private long mCreationTime;
    @SerializedName("weight")
    private int mWeight;

    public NewsModel()
    {

    }

    public NewsModel(long id, String title, String desc, String img, long creationTime, int weight)
    {
        mId = id;
        mTitle = title;
        mDesc = desc;
        mImg = img;
        mCreationTime = creationTime;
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

    public String getDesc()
    {
        return mDesc;
    }

    public String getImg()
    {
        return mImg;
    }

    /**
     * Returns the stored creation time unchanged, under a different name than its JSON key
     * creationTime.
     */
    public long getDate()
    {
        return mCreationTime;
    }

    public int getWeight()
    {
        return mWeight;
    }

    /**
     * Writes the longs, strings and the int in declaration order, and the Parcel constructor reads
     * them back in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mDesc);
        dest.writeString(mImg);
        dest.writeLong(mCreationTime);
        dest.writeInt(mWeight);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public NewsModel(Parcel in)
    {
        mId = in.readLong();
        mTitle = in.readString();
        mDesc = in.readString();
        mImg = in.readString();
        mCreationTime = in.readLong();
        mWeight = in.readInt();
    }

    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>()
    {
        @Override
        public NewsModel createFromParcel(Parcel in)
        {
            return new NewsModel(in);
        }

        @Override
        public NewsModel[] newArray(int size)
        {
            return new NewsModel[size];
        }
    };
}

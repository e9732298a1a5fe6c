package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Car maker whose cars are fitted with a product from the factory; shown by its image.
 */
public class CarFactoryModel implements Parcelable
{
    @SerializedName("id")
    private long mId;
    @SerializedName("imagePath")
    private String mImagePath;

    public CarFactoryModel()
    {

    }

    public long getId()
    {
        return mId;
    }

    public String getImagePath()
    {
        return mImagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This write order must match the read order in CarFactoryModel(Parcel).
        dest.writeLong(mId);
        dest.writeString(mImagePath);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public CarFactoryModel(Parcel in)
    {
        mId = in.readLong();
        mImagePath = in.readString();
    }

    public static final Creator<CarFactoryModel> CREATOR = new Creator<CarFactoryModel>()
    {
        @Override
        public CarFactoryModel createFromParcel(Parcel in)
        {
            return new CarFactoryModel(in);
        }

        @Override
        public CarFactoryModel[] newArray(int size)
        {
            return new CarFactoryModel[size];
        }
    };
}

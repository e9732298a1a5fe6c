/*
 * Holds one set of quiz answers with the sender's email, names and platform. Gson reads and writes
 * it under the annotated keys, and Android passes it between components as a Parcelable. Callers
 * fill it through the setters. writeToParcel and the Parcel constructor must keep the same field
 * order, because the parcel stores bare values with no keys.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AnswerModel implements Parcelable
{
    @SerializedName(value = "email")
    private String mEmail;
    @SerializedName(value = "firstName")
    private String mFirstName;
    @SerializedName(value = "secondName")
    private String mSecondName;
    /**
     * Each answer starts at -1 and keeps that value until its setter runs or Gson finds the key.
     * This holds because Gson builds the object through the no-argument constructor, so the field
     * initializers still run.
     */
    @SerializedName(value = "answer0")
    private int mAnswer0 = -1;
    @SerializedName(value = "answer1")
    private int mAnswer1 = -1;
    @SerializedName(value = "answer2")
    private int mAnswer2 = -1;
    @SerializedName(value = "platform")
    private String mPlatform;

    public AnswerModel()
    {

    }

    public String getEmail()
    {
        return mEmail;
    }

    public void setEmail(String email)
    {
        mEmail = email;
    }

    public String getFirstName()
    {
        return mFirstName;
    }

    public void setFirstName(String firstName)
    {
        mFirstName = firstName;
    }

    public String getSecondName()
    {
        return mSecondName;
    }

    public void setSecondName(String secondName)
    {
        mSecondName = secondName;
    }

    public int getAnswer0()
    {
        return mAnswer0;
    }

    public void setAnswer0(int answer0)
    {
        mAnswer0 = answer0;
    }

    public int getAnswer1()
    {
        return mAnswer1;
    }

    public void setAnswer1(int answer1)
    {
        mAnswer1 = answer1;
    }

    public int getAnswer2()
    {
        return mAnswer2;
    }

    public void setAnswer2(int answer2)
    {
        mAnswer2 = answer2;
    }

    public String getPlatform()
    {
        return mPlatform;
    }

    public void setPlatform(String platform)
    {
        mPlatform = platform;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one by one. Adding
     * or moving a field here without the same change there shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mEmail);
        dest.writeString(mFirstName);
        dest.writeString(mSecondName);
        dest.writeInt(mAnswer0);
        dest.writeInt(mAnswer1);
        dest.writeInt(mAnswer2);
        dest.writeString(mPlatform);
    }

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public AnswerModel(Parcel in)
    {
        mEmail = in.readString();
        mFirstName = in.readString();
        mSecondName = in.readString();
        mAnswer0 = in.readInt();
        mAnswer1 = in.readInt();
        mAnswer2 = in.readInt();
        mPlatform = in.readString();
    }

    public static final Creator<AnswerModel> CREATOR = new Creator<AnswerModel>()
    {
        @Override
        public AnswerModel createFromParcel(Parcel in)
        {
            return new AnswerModel(in);
        }

        @Override
        public AnswerModel[] newArray(int size)
        {
            return new AnswerModel[size];
        }
    };
}

/*
 * Holds one quiz question text with three answer texts, filled by Gson from the annotated keys and
 * carried inside GameModel's parcel.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QuestionModel implements Parcelable
{
    @SerializedName(value = "question")
    private String mQuestion;
    @SerializedName(value = "answer0")
    private String mAnswer0;
    @SerializedName(value = "answer1")
    private String mAnswer1;
    @SerializedName(value = "answer2")
    private String mAnswer2;

    /**
     * Gson uses this no-argument constructor when it builds the object from JSON.
     */
    public QuestionModel()
    {

    }

    public String getQuestion()
    {
        return mQuestion;
    }

    public String getAnswer0()
    {
        return mAnswer0;
    }

    public String getAnswer1()
    {
        return mAnswer1;
    }

    public String getAnswer2()
    {
        return mAnswer2;
    }

    /**
     * Writes the question and then answers 0 to 2. The Parcel constructor reads the same four
     * strings in the same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mQuestion);
        dest.writeString(mAnswer0);
        dest.writeString(mAnswer1);
        dest.writeString(mAnswer2);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public QuestionModel(Parcel in)
    {
        mQuestion = in.readString();
        mAnswer0 = in.readString();
        mAnswer1 = in.readString();
        mAnswer2 = in.readString();
    }

    /**
     * GameModel's readParcelable locates this CREATOR by class name to rebuild each question.
     */
    public static final Creator<QuestionModel> CREATOR = new Creator<QuestionModel>()
    {
        @Override
        public QuestionModel createFromParcel(Parcel in)
        {
            return new QuestionModel(in);
        }

        @Override
        public QuestionModel[] newArray(int size)
        {
            return new QuestionModel[size];
        }
    };
}

/*
 * Holds one quiz game: title, subtitle, three award texts, terms and three question fields. Gson
 * fills it from the annotated keys, and Android passes it between components as a Parcelable.
 * Questions are reached by index through getQuestion or through the three fixed getters. The
 * nested QuestionModel objects are parcelled inside this one.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameModel implements Parcelable
{
    @SerializedName(value = "title")
    private String mTitle;
    @SerializedName(value = "subTitle")
    private String mSubTitle;
    @SerializedName(value = "firstAward")
    private String mFirstAward;
    @SerializedName(value = "secondAward")
    private String mSecondAward;
    @SerializedName(value = "thirdAward")
    private String mThirdAward;
    @SerializedName(value = "question0")
    private QuestionModel mQuestion0;
    @SerializedName(value = "question1")
    private QuestionModel mQuestion1;
    @SerializedName(value = "question2")
    private QuestionModel mQuestion2;
    @SerializedName(value = "termsAndCond")
    private String mTermsAndCond;

    public GameModel()
    {

    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getSubTitle()
    {
        return mSubTitle;
    }

    public String getFirstAward()
    {
        return mFirstAward;
    }

    public String getSecondAward()
    {
        return mSecondAward;
    }

    public String getThirdAward()
    {
        return mThirdAward;
    }

    public String getTermsAndCond()
    {
        return mTermsAndCond;
    }

    /**
     * Maps indices 0 to 2 onto the three question fields, so a loop over 0 to 2 visits every
     * question. Any other value, such as 3 or -1, throws a RuntimeException. A question absent
     * from the JSON comes back as null.
     */
    public QuestionModel getQuestion(int questionId)
    {
        switch (questionId)
        {
            case 0:
                return mQuestion0;

            case 1:
                return mQuestion1;

            case 2:
                return mQuestion2;
        }
        throw new RuntimeException("Invalid question id");
    }

    public QuestionModel getQuestion0()
    {
        return mQuestion0;
    }

    public QuestionModel getQuestion1()
    {
        return mQuestion1;
    }

    public QuestionModel getQuestion2()
    {
        return mQuestion2;
    }

    /**
     * The parcel order differs from the field order, with the terms before the questions. The
     * Parcel constructor follows this order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mTitle);
        dest.writeString(mSubTitle);
        dest.writeString(mFirstAward);
        dest.writeString(mSecondAward);
        dest.writeString(mThirdAward);
        dest.writeString(mTermsAndCond);
        // writeParcelable stores the class name before the data, so a null question is carried as
        // null rather than failing.
        dest.writeParcelable(mQuestion0, 0);
        dest.writeParcelable(mQuestion1, 0);
        dest.writeParcelable(mQuestion2, 0);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public GameModel(Parcel in)
    {
        mTitle = in.readString();
        mSubTitle = in.readString();
        mFirstAward = in.readString();
        mSecondAward = in.readString();
        mThirdAward = in.readString();
        mTermsAndCond = in.readString();
        // QuestionModel's class loader lets readParcelable find the class named in the parcel.
        mQuestion0 = in.readParcelable(QuestionModel.class.getClassLoader());
        mQuestion1 = in.readParcelable(QuestionModel.class.getClassLoader());
        mQuestion2 = in.readParcelable(QuestionModel.class.getClassLoader());
    }

    public static final Creator<GameModel> CREATOR = new Creator<GameModel>()
    {
        @Override
        public GameModel createFromParcel(Parcel in)
        {
            return new GameModel(in);
        }

        @Override
        public GameModel[] newArray(int size)
        {
            return new GameModel[size];
        }
    };
}

/*
 * Holds one option with an id and a display text, filled from the JSON fields "id" and "text" and
 * passed between Android components as a Parcelable. The Parcel constructor must read fields in
 * the order writeToParcel writes them, id then text, so the two methods change together.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TyreLabelsPatternOption implements Parcelable {

    public static final Parcelable.Creator<TyreLabelsPatternOption> CREATOR = new Parcelable.Creator<TyreLabelsPatternOption>() {

        @Override
        public TyreLabelsPatternOption createFromParcel(Parcel source) {
            return new TyreLabelsPatternOption(source);
        }

        @Override
        public TyreLabelsPatternOption[] newArray(int size) {
            return new TyreLabelsPatternOption[size];
        }
    };

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;

    public TyreLabelsPatternOption(String id, String text) {
        mId = id;
        mText = text;
    }

    /**
     * Reads id before text to match writeToParcel; swapping the reads would swap the two values.
     */
    public TyreLabelsPatternOption(Parcel source) {
        mId = source.readString();
        mText = source.readString();
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    /**
     * Returns only the text, so any list or spinner that renders items with toString shows the
     * label and never the id.
     */
    @Override
    public String toString() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mText);
    }
}

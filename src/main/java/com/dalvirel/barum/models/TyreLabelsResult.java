/*
 * Holds an id and text pair, filled from the JSON fields "id" and "text" and carried between
 * components as a Parcelable. The fields are declared text first, but the Parcel order is id then
 * text in both the constructor and writeToParcel. Unlike the option model it has no toString
 * override.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TyreLabelsResult implements Parcelable {
    @SerializedName("text")
    private String mText;
    @SerializedName("id")
    private String mId;

    public static final Parcelable.Creator<TyreLabelsResult> CREATOR = new Parcelable.Creator<TyreLabelsResult>() {

        @Override
        public TyreLabelsResult createFromParcel(Parcel source) {
            return new TyreLabelsResult(source);
        }

        @Override
        public TyreLabelsResult[] newArray(int size) {
            return new TyreLabelsResult[size];
        }
    };

    public TyreLabelsResult(String id, String text) {
        mId = id;
        mText = text;
    }

    /**
     * Reads id before text, mirroring writeToParcel, which is the order that matters rather than
     * field declaration order.
     */
    public TyreLabelsResult(Parcel source) {
        mId = source.readString();
        mText = source.readString();
    }

    public String getId() {
        return mId;
    }

    public String getText() {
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

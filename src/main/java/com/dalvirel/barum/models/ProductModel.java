/*
 * Describes one product with type, season, sizes, texts, media and list data. Gson fills it from
 * the annotated keys, and Android passes it between components as a Parcelable. Type and period
 * are plain ints matching the constants declared here. The promo video address is stored encoded
 * and decoded on each read. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, which is not the declaration order.
 */
package com.dalvirel.barum.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class ProductModel implements Parcelable
{
    private static final String TAG = ProductModel.class.getSimpleName();

    /**
     * Values expected in mType; the class never checks them, so any int from the JSON is kept.
     */
    public static final int TYPE_CIVIL = 0;
    public static final int TYPE_4X4 = 1;
    public static final int TYPE_VAN = 2;

    /**
     * Values expected in mPeriod, likewise unchecked.
     */
    public static final int PERIOD_WINTER = 0;
    public static final int PERIOD_SUMMER = 1;
    public static final int PERIOD_YEAR = 2;

    @SerializedName(value = "id")
    private long mId;
    @SerializedName(value = "seriesUrl")
    private String mSeriesUrl;
    @SerializedName(value = "type")
    private int mType;
    @SerializedName(value = "period")
    private int mPeriod;
    @SerializedName(value = "name")
    private String mName;
    @SerializedName(value = "image")
    private String mImage;
    @SerializedName(value = "promoText")
    private String mPromoText;
    @SerializedName(value = "widths")
    private String mWidths;
    @SerializedName(value = "profiles")
    private String mProfiles;
    @SerializedName(value = "rims")
    private String mRims;
    @SerializedName(value = "note")
    private String mNote;
    @SerializedName(value = "promoVideo")
    private String mPromoVideo;
    @SerializedName(value = "advantagesForCustomer")
    private ArrayList<String> mAdvantagesForCustomer;
    @SerializedName(value = "promoImages")
    private ArrayList<String> mPromoImages;
    @SerializedName(value = "productProperties")
    private ArrayList<String> mProductProperties;
    @SerializedName(value = "suitableFor")
    private ArrayList<String> mSuitableFor;
    @SerializedName(value = "firstOutFit")
    private ArrayList<CarFactoryModel> mFirstOutFit;

    public ProductModel()
    {

    }

    public long getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public int getType()
    {
        return mType;
    }

    public int getPeriod()
    {
        return mPeriod;
    }

    public String getImage()
    {
        return mImage;
    }

    public String getPromoText()
    {
        return mPromoText;
    }

    public String getWidths()
    {
        return mWidths;
    }

    public String getProfiles()
    {
        return mProfiles;
    }

    public String getRims()
    {
        return mRims;
    }

    public ArrayList<String> getAdvantagesForCustomer()
    {
        return mAdvantagesForCustomer;
    }

    public ArrayList<String> getProductProperties()
    {
        return mProductProperties;
    }

    public ArrayList<String> getSuitableFor()
    {
        return mSuitableFor;
    }

    public String getNote()
    {
        return mNote;
    }

    public ArrayList<String> getPromoImages()
    {
        return mPromoImages;
    }

    /**
     * Decodes the stored value as UTF-8 URL encoding on every call and leaves the field encoded,
     * so a stored a%20b+c returns a b c, and null stays null. A malformed escape such as a lone %
     * throws IllegalArgumentException from URLDecoder, which is not caught here.
     */
    public String getPromoVideo()
    {
        if (mPromoVideo == null)
        {
            return null;
        }

        try
        {
            return URLDecoder.decode(mPromoVideo, "utf-8");
        } catch (UnsupportedEncodingException e)
        {
            // Java always supports UTF-8, so this branch is only a fallback that returns the raw
            // value.
            Log.w(TAG, "Promovideo url decode exception:", e);
            return mPromoVideo;
        }
    }

    public String getSeriesUrl() {
        return mSeriesUrl;
    }

    public ArrayList<CarFactoryModel> getFirstOutFit() {
        return mFirstOutFit;
    }

    /**
     * The note sits between the string lists, and seriesUrl comes near the end. This method and
     * the Parcel constructor both follow this order, so a change in one needs the same change in
     * the other. The typed list relies on CarFactoryModel being Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeInt(mType);
        dest.writeInt(mPeriod);
        dest.writeString(mImage);
        dest.writeString(mPromoText);
        dest.writeString(mWidths);
        dest.writeString(mProfiles);
        dest.writeString(mRims);
        dest.writeStringList(mAdvantagesForCustomer);
        dest.writeStringList(mProductProperties);
        dest.writeStringList(mSuitableFor);
        dest.writeString(mNote);
        dest.writeStringList(mPromoImages);
        dest.writeString(mPromoVideo);
        dest.writeString(mSeriesUrl);
        dest.writeTypedList(mFirstOutFit);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public ProductModel(Parcel in)
    {
        mId = in.readLong();
        mName = in.readString();
        mType = in.readInt();
        mPeriod = in.readInt();
        mImage = in.readString();
        mPromoText = in.readString();
        mWidths = in.readString();
        mProfiles = in.readString();
        mRims = in.readString();
        // Each list is created just before readStringList fills it, so after unparcelling these
        // four string lists are never null. The 4 is only a starting capacity, not a limit.
        mAdvantagesForCustomer = new ArrayList<>(4);
        in.readStringList(mAdvantagesForCustomer);
        mProductProperties = new ArrayList<>(4);
        in.readStringList(mProductProperties);
        mSuitableFor = new ArrayList<>(4);
        in.readStringList(mSuitableFor);
        mNote = in.readString();
        mPromoImages = new ArrayList<>(4);
        in.readStringList(mPromoImages);
        mPromoVideo = in.readString();
        mSeriesUrl = in.readString();
        mFirstOutFit = new ArrayList<>(4);
        // readTypedList needs the element CREATOR to rebuild each CarFactoryModel from the parcel.
        in.readTypedList(mFirstOutFit, CarFactoryModel.CREATOR);
    }

    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>()
    {
        @Override
        public ProductModel createFromParcel(Parcel in)
        {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size)
        {
            return new ProductModel[size];
        }
    };
}

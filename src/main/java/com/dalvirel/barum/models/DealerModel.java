/*
 * Describes one dealer with address, contact data and optional coordinates, built from JSON by the
 * nested Serializer, which maps the one-letter keys onto the fields. After loading, setDistance
 * fills mDistance from a device location. compareTo then orders dealers by that distance with
 * unknown distances last, so a sorted list runs nearest first. Instances are also Serializable,
 * and serialVersionUID fixes the stream version.
 */
package com.dalvirel.barum.models;

import android.annotation.SuppressLint;
import android.location.Location;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.dalvirel.api.helpers.Utils;

import java.io.Serializable;
import java.lang.reflect.Type;

@SuppressLint("NewApi")
public class DealerModel implements Comparable<DealerModel>, Serializable
{
    /**
     * Fixes the Java serialization version, so field changes that break stream compatibility need
     * a new value.
     */
    private static final long serialVersionUID = 2L;

    @SerializedName("a")
    private Long mId = null;
    @SerializedName("b")
    private String mName = null;
    @SerializedName("c")
    private String mStreet = null;
    @SerializedName("d")
    private String mCity = null;
    @SerializedName("e")
    private String mZipcode = null;
    @SerializedName("f")
    private String mCountry = null;
    @SerializedName("g")
    private String mTel = null;
    @SerializedName("h")
    private String mEmail = null;
    @SerializedName("i")
    private String mWww = null;
    @SerializedName("l")
    private String mIcon = null;

    @SerializedName("j")
    private Double mLat = null;
    @SerializedName("k")
    private Double mLng = null;

    /**
     * Has no annotated key and is not set by the Serializer; it stays null until setDistance
     * succeeds.
     */
    private Double mDistance = null;

    public Long getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getStreet()
    {
        return mStreet;
    }

    public String getCity()
    {
        return mCity;
    }

    public String getZipcode()
    {
        return mZipcode;
    }

    public String getCountry()
    {
        return mCountry;
    }

    public String getTel()
    {
        return mTel;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public String getWww()
    {
        return mWww;
    }

    public String getIcon()
    {
        return mIcon;
    }

    public Double getLat()
    {
        return mLat;
    }

    public Double getLng()
    {
        return mLng;
    }

    public Double getDistance()
    {
        return mDistance;
    }

    /**
     * Leaves the previous distance untouched when either coordinate or the location is null, so a
     * dealer without coordinates keeps a null distance and sorts last. The unit is whatever
     * Utils.distance returns.
     */
    public void setDistance(Location to)
    {
        if (mLat != null && mLng != null && to != null)
        {
            mDistance = Utils.distance(mLat, mLng, to.getLatitude(), to.getLongitude());
        }
    }

    @Override
    public String toString()
    {
        // Builds name, space, street, comma, city and a trailing space, then passes the result
        // through Utils.removeDiacriticts. A null part appears as the text null.
        return Utils.removeDiacriticts(new StringBuilder().append(mName).append(" ").append(mStreet).append(",")
                .append(mCity).append(" ")).toString();
    }

    /**
     * Null distances sort last: distances 1.0, null and 2.5 sort to 1.0, 2.5, null, and two null
     * distances compare equal. A null argument also yields -1, which places this dealer first.
     */
    @Override
    public int compareTo(DealerModel dealerModel)
    {
        if (dealerModel != null)
        {
            if (this.mDistance == null && dealerModel.mDistance == null)
            {
                return 0;
            }

            if (dealerModel.mDistance == null)
            {
                return -1;
            }

            if (this.mDistance == null)
            {
                return 1;
            }

            return Double.compare(mDistance, dealerModel.mDistance);
        }

        return -1;
    }

    public static class Serializer implements JsonDeserializer<DealerModel>
    {
        @Override
        public DealerModel deserialize(JsonElement json, Type typeOfT,
                                       JsonDeserializationContext context)
                throws JsonParseException
        {
            // Keys a to i and l must all be present with non-null primitive values. A missing key
            // makes get return null, the chained call then throws, and the dealer is not built.
            JsonObject jsonObject = json.getAsJsonObject();

            DealerModel dealer = new DealerModel();

            dealer.mId = jsonObject.get("a").getAsLong();
            dealer.mName = jsonObject.get("b").getAsString();
            dealer.mStreet = jsonObject.get("c").getAsString();
            dealer.mCity = jsonObject.get("d").getAsString();
            dealer.mZipcode = jsonObject.get("e").getAsString();
            dealer.mCountry = jsonObject.get("f").getAsString();
            dealer.mTel = jsonObject.get("g").getAsString();
            dealer.mEmail = jsonObject.get("h").getAsString();
            dealer.mWww = jsonObject.get("i").getAsString();
            dealer.mIcon = jsonObject.get("l").getAsString();

            // Non-numeric coordinates fall back to 0,0 so the dealer still loads. If only "k"
            // fails, "j" is reset too. Without both keys the coordinates stay null: the dealer
            // loads, with no map position and no distance.
            if (jsonObject.has("j") && jsonObject.has("k"))
            {
                try
                {
                    dealer.mLat = jsonObject.get("j").getAsDouble();
                    dealer.mLng = jsonObject.get("k").getAsDouble();
                } catch (NumberFormatException e)
                {
                    Log.i("DealerModel", "Invalid dealer lat, lng: " + dealer.mId);
                    dealer.mLat = new Double(0);
                    dealer.mLng = new Double(0);
                }
            }

            return dealer;
        }

    }
}

/*
 * Holds a country entry with an id and a flag image path, sortable by country name and
 * Serializable for Java streams.
 */
package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TravelTipModel implements Comparable<TravelTipModel>, Serializable
{
    private static final long serialVersionUID = 1551860144989349071L;

    @SerializedName("id")
    private long mId;
    @SerializedName("country")
    private String mCountry;
    /**
     * Defaults to an empty string, which the two-argument constructor sets again; the class has no
     * setter for it.
     */
    @SerializedName("flagImage")
    private String mCountryFlagPath = "";

    public TravelTipModel()
    {

    }

    public TravelTipModel(long id, String country)
    {
        mId = id;
        mCountry = country;
        mCountryFlagPath = "";
    }

    public Long getId()
    {
        return mId;
    }

    public void setId(Long id)
    {
        mId = id;
    }

    public String getCountry()
    {
        return mCountry;
    }

    public String getCountryFlagPath()
    {
        return mCountryFlagPath;
    }

    public void setCountry(String country)
    {
        mCountry = country;
    }

    @Override
    public int compareTo(TravelTipModel travelTipModel)
    {
        // Sorts case-sensitively by country name, so Zambia comes before austria. A null country
        // in either object throws NullPointerException.
        return mCountry.compareTo(travelTipModel.mCountry);
    }
}

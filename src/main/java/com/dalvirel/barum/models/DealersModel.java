/*
 * Wraps the dealers array of a JSON reply so Gson can map it to a list of DealerModel; the list
 * stays null if the key is absent.
 */
package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealersModel
{
    @SerializedName("dealers")
    private ArrayList<DealerModel> mDealers;

    public ArrayList<DealerModel> getDealers()
    {
        return mDealers;
    }

    public void setDealers(ArrayList<DealerModel> dealers)
    {
        mDealers = dealers;
    }
}

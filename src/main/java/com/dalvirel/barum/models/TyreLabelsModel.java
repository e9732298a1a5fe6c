/*
 * Wraps a JSON reply holding a list of results under res and options under opts. hasResults is
 * true only for a non-empty list. hasOptions needs the options object present with at least one
 * pattern.
 */
package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TyreLabelsModel
{
    @SerializedName("res")
    private ArrayList<TyreLabelsResult> mResults;

    @SerializedName("opts")
    private TyreLabelsOptions mOptions;

    public ArrayList<TyreLabelsResult> getResults()
    {
        return mResults;
    }

    public TyreLabelsOptions getOptions() {
        return mOptions;
    }

    public boolean hasResults()
    {
        return mResults != null && mResults.size() > 0;
    }

    public boolean hasOptions()
    {
        return mOptions != null && mOptions.hasOptions();
    }
}

/*
 * Holds the pattern options of a labels reply; hasOptions is true only when the patterns list
 * exists and is non-empty.
 */
package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TyreLabelsOptions
{
    @SerializedName("patterns")
    private ArrayList<TyreLabelsPatternOption> mPatterns;

    public ArrayList<TyreLabelsPatternOption> getPatterns()
    {
        return mPatterns;
    }

    public boolean hasOptions()
    {
        return mPatterns != null && mPatterns.size() > 0;
    }
}

/*
 * Holds three integer version counters read from JSON, and compares two instances by those
 * counters only.
 */
package com.dalvirel.barum.models;

import com.google.gson.annotations.SerializedName;

public class VersionsModel {
    @SerializedName("dealers")
    private int mDealers;
    @SerializedName("mapData")
    private int mMapData;
    @SerializedName("currentGame")
    private int mCurrentGame;

    public int getDealers() {
        return mDealers;
    }

    public int getMapData() {
        return mMapData;
    }

    public int getCurrentGame() {
        return mCurrentGame;
    }

    @Override
    public boolean equals(Object o) {
        // Two models are equal when dealers, mapData and currentGame all match; any other object
        // falls back to Object equality.
        if (o instanceof VersionsModel) {
            VersionsModel model = (VersionsModel) o;
            return model.mDealers == mDealers && model.mMapData == mMapData && model.mCurrentGame == mCurrentGame;
        }
        return super.equals(o);
    }
}

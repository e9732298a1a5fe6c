package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.TravelTipsFragment;

/**
 * Travel tips list, online or from the copies DownloadTravelTipsService saved.
 */
public class TravelTipsActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new TravelTipsFragment();
    }
}

package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.MobilityMenuFragment;

/**
 * Safety menu. Its pages are stacked over it in R.id.fragment.
 */
public class MobilityMenuActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new MobilityMenuFragment();
    }
}

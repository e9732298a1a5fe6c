package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.TipsFragment;

/**
 * Tips list; a tap opens TipDetailActivity.
 */
public class TipsActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new TipsFragment();
    }
}

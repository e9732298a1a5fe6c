package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.MobilityDetailFragment;

/**
 * One safety page in a web view. Callers put MobilityDetailFragment.createArgs under the extra
 * "argsDetail".
 */
public class MobilityDetailActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new MobilityDetailFragment();
    }
}

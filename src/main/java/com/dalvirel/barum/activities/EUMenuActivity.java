package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.EUMenuFragment;

/**
 * EU tyre label menu. Its pages and the label search are stacked over it in R.id.fragment.
 */
public class EUMenuActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new EUMenuFragment();
    }
}

package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.TravelTipDetailFragment;

/**
 * One travel tip in a web view, online or from its saved page.
 */
public class TravelTipDetailActivity extends BaseActivity {

    /**
     * args are the fragment's arguments, built with TravelTipDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        return createIntent(context, TravelTipDetailActivity.class, args);
    }

    @Override
    protected Fragment createFragment() {
        return new TravelTipDetailFragment();
    }
}

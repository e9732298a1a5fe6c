package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.TipDetailFragment;

/**
 * One tip in a web view.
 */
public class TipDetailActivity extends BaseActivity {

    /**
     * args are the fragment's arguments, built with TipDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        return createIntent(context, TipDetailActivity.class, args);
    }

    @Override
    protected Fragment createFragment() {
        return new TipDetailFragment();
    }
}

package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.TyreLabelsListFragment;

/**
 * Tyre labels found for the generator's width, aspect, rim and season.
 */
public class TyreLabelsListActivity extends BaseActivity {

    /**
     * args are the fragment's arguments, built with TyreLabelsListFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        return createIntent(context, TyreLabelsListActivity.class, args);
    }

    @Override
    protected Fragment createFragment() {
        return new TyreLabelsListFragment();
    }
}

package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.ProductDetailFragment;

/**
 * One product's detail, with a share item.
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * args are the fragment's arguments, built with ProductDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        return createIntent(context, ProductDetailActivity.class, args);
    }

    @Override
    protected Fragment createFragment() {
        return new ProductDetailFragment();
    }

    /**
     * Holds the share item; the fragment (setHasOptionsMenu) handles its click.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        return true;
    }
}

package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.NewsDetailFragment;

/**
 * One news article in a web view, with a share item.
 */
public class NewsDetailActivity extends BaseActivity {

    /**
     * args are the fragment's arguments, built with NewsDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        return createIntent(context, NewsDetailActivity.class, args);
    }

    @Override
    protected Fragment createFragment() {
        return new NewsDetailFragment();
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

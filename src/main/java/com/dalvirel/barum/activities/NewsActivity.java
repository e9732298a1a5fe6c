package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.NewsFragment;

/**
 * News list; a tap opens NewsDetailActivity.
 */
public class NewsActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new NewsFragment();
    }
}

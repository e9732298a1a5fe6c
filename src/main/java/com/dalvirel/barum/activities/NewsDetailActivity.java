package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.NewsDetailFragment;

/**
 * One news article in a web view, with a share item.
 */
public class NewsDetailActivity extends AppCompatActivity {

    private static final String EXTRA_ARGS = "argsDetail";

    /**
     * args are the fragment's arguments, built with NewsDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(EXTRA_ARGS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_news_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Fragment fragment = new NewsDetailFragment();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    /**
     * Holds the share item; the fragment (setHasOptionsMenu) handles its click.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

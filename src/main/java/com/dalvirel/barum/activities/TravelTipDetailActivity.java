package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.TravelTipDetailFragment;

/**
 * One travel tip in a web view, online or from its saved page.
 */
public class TravelTipDetailActivity extends AppCompatActivity {

    private static final String EXTRA_ARGS = "argsDetail";

    /**
     * args are the fragment's arguments, built with TravelTipDetailFragment.createArgs.
     */
    public static Intent createIntent(Context context, Bundle args) {
        Intent intent = new Intent(context, TravelTipDetailActivity.class);
        intent.putExtra(EXTRA_ARGS, args);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_travel_tip_detail);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Fragment fragment = new TravelTipDetailFragment();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

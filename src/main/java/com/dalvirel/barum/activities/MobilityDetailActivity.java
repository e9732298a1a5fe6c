package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.MobilityDetailFragment;

/**
 * One safety page in a web view. Callers put MobilityDetailFragment.createArgs under the extra
 * "argsDetail".
 */
public class MobilityDetailActivity extends AppCompatActivity {

    private static final String EXTRA_ARGS = "argsDetail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_mobility);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            Fragment fragment = new MobilityDetailFragment();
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

package com.dalvirel.barum.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;

/**
 * A screen under the action bar, with an Up arrow, that holds one fragment in R.id.fragment. The
 * fragment gets the Bundle extra "argsDetail" as its arguments; the title is the manifest label.
 */
public abstract class BaseActivity extends AppCompatActivity {

    static final String EXTRA_ARGS = "argsDetail";

    static Intent createIntent(Context context, Class<? extends BaseActivity> activity, Bundle args) {
        return new Intent(context, activity).putExtra(EXTRA_ARGS, args);
    }

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            Fragment fragment = createFragment();
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

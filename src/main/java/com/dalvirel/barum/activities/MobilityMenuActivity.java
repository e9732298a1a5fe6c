package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.MobilityMenuFragment;

/**
 * Safety menu. Its pages are stacked over it in R.id.fragment.
 */
public class MobilityMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_mobility);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MobilityMenuFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

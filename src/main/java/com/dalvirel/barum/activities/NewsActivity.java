package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.NewsFragment;

/**
 * News list; a tap opens NewsDetailActivity.
 */
public class NewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_news);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // On a restore the fragment manager brings the fragment back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new NewsFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.GameFragment;

/**
 * The game. GameFragment sits in R.id.fragment, where its question steps look it up.
 */
public class GameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_game);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new GameFragment()).commit();
        }
    }

    /**
     * Back steps back through the game first; on the info step it leaves.
     */
    @Override
    public void onBackPressed() {
        GameFragment game = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (!game.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

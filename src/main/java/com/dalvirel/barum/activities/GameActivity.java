package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.GameFragment;

/**
 * The game. GameFragment sits in R.id.fragment, where its question steps look it up.
 */
public class GameActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new GameFragment();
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
}

package com.dalvirel.barum.activities;

import android.support.v4.app.Fragment;

import com.dalvirel.barum.fragments.HelpFragment;

/**
 * Emergency numbers and contacts to dial.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new HelpFragment();
    }
}

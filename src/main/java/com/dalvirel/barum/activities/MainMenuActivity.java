package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.MainMenuFragment;

/**
 * The main menu; its tiles open the app's sections. The title is the app name.
 */
public class MainMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MainMenuFragment()).commit();
        }
    }
}

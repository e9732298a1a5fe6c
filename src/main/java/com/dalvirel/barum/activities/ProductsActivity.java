package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.ProductsListFragment;
import com.dalvirel.barum.fragments.ProductsPickerFragment;

/**
 * Product search: the picker first, then the list of matching products.
 */
public class ProductsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        setTitle(R.string.title_activity_products);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new ProductsPickerFragment()).commit();
        }
    }

    /**
     * Shows the products for args from ProductsListFragment.createArgs in place of the search;
     * Back returns to the search.
     */
    public void setProducts(Bundle args) {
        Fragment fragment = new ProductsListFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.ProductsListFragment;
import com.dalvirel.barum.fragments.ProductsPickerFragment;

/**
 * Product search: the picker first, then the list of matching products.
 */
public class ProductsActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new ProductsPickerFragment();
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
}

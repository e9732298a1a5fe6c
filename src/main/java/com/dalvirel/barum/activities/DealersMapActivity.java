package com.dalvirel.barum.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.dalvirel.barum.R;
import com.dalvirel.barum.fragments.DealersListFragment;
import com.dalvirel.barum.fragments.DealersMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Dealers on the map; a menu item of its own switches to the list sorted by distance from the map
 * centre.
 */
public class DealersMapActivity extends BaseActivity {

    @Override
    protected Fragment createFragment() {
        return new DealersMapFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_dealers_map, menu);
        return true;
    }

    /**
     * The list item shows only over the map, not over the list itself.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_dealers_list).setVisible(getSupportFragmentManager().getBackStackEntryCount() == 0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_dealers_list) {
            showList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list is added over the hidden map, so the map keeps its camera and clusters; Back removes
     * the list again.
     */
    private void showList() {
        DealersMapFragment map = getMapFragment();
        LatLng center = map.getCurrentLocation();
        Bundle args = new Bundle();
        args.putDouble("lat", center.latitude);
        args.putDouble("lng", center.longitude);
        Fragment list = new DealersListFragment();
        list.setArguments(args);
        getSupportFragmentManager().beginTransaction().hide(map).add(R.id.fragment, list).addToBackStack(null)
                .commit();
    }

    /**
     * Over the map, Back first closes the dealer's info panel.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0 || !getMapFragment().onBackPresed()) {
            super.onBackPressed();
        }
    }

    /**
     * The map asks for the location permission through this activity; the answer goes back to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getMapFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private DealersMapFragment getMapFragment() {
        return (DealersMapFragment) getSupportFragmentManager().findFragmentByTag(DealersMapFragment.class.getSimpleName());
    }
}

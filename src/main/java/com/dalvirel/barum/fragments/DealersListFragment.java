/*
 * Lists dealers and shows each one's distance from a reference point read from the fragment
 * arguments "lat" and "lng", falling back to DealersMapFragment.DEFAULT_CENTER. Dealer data is
 * requested from the DealersManager singleton in onActivityCreated and arrives through
 * onDealersLoaded. setContent keeps the list hidden behind a loading view until the dealers are
 * there, then fills in distances, sorts, and installs a new adapter. A search view in the options
 * menu filters the adapter as the text changes. Google API client callbacks request fused location
 * updates, and each update rewrites every dealer's distance and refreshes the list.
 */
package com.dalvirel.barum.fragments;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.DealersManager;
import com.dalvirel.barum.R;
import com.dalvirel.barum.adapters.DealersAdapter;
import com.dalvirel.barum.exceptions.DealersException;
import com.dalvirel.barum.models.DealerModel;

import java.util.ArrayList;
import java.util.Collections;

public class DealersListFragment extends Fragment implements DealersManager.DealersManagerListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    protected static final String TAG = DealersListFragment.class.getSimpleName();

    protected static final String STATE_DATA = "data";

    protected LoadingView mLoading;
    protected ListView mDealersList;
    /**
     * Null until onDealersLoaded; setContent hands this list to DealersAdapter, and
     * onLocationChanged changes its elements in place.
     */
    protected ArrayList<DealerModel> mDealers;
    protected DealersAdapter mDealersAdapter;

    private Location location;
    private GoogleApiClient mGoogleApiClient;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments must be set before onCreate, since getArguments() returns null otherwise and
		// this call would throw; missing keys fall back to the map's default center.
		double lat = getArguments().getDouble("lat", DealersMapFragment.DEFAULT_CENTER.latitude);
		double lng = getArguments().getDouble("lng", DealersMapFragment.DEFAULT_CENTER.longitude);

		// The provider string is only a label; latitude and longitude are set by hand.
		location = new Location("map");
		location.setLatitude(lat);
		location.setLongitude(lng);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list, container, false);

        mLoading = (LoadingView) v.findViewById(R.id.loading);
        mDealersList = (ListView) v.findViewById(R.id.list);

	    // If the dealers have not arrived yet, this leaves the list hidden behind the loading
	    // view.
	    setContent();

	    return v;
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requested after onCreateView, so onDealersLoaded finds mLoading and mDealersList already
        // set.
        DealersManager.getInstance(getActivity()).getData(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The menu is turned on only between onStart and onStop, so the search action is gone
        // while the fragment is stopped.
        setHasOptionsMenu(true);

        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        setHasOptionsMenu(false);

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        super.onStop();
    }

    protected void setContent() {
        // location is set in onCreate and never cleared here, so in practice this branch waits for
        // mDealers.
        if (location == null || mDealers == null) {
            mDealersList.setVisibility(View.INVISIBLE);
            mLoading.showProgress(R.string.loading_dealers_list);
        }
        else {
            // Recomputes distances from the argument location, not from any device position,
            // because onLocationChanged never stores its parameter in the location field.
            onLocationChanged(location);

            // Sorts after the distances are written, so any ordering that reads them sees current
            // values.
            Collections.sort(mDealers);
            // A new adapter is built on each call, so filtering applied to the previous adapter is
            // not carried over.
            mDealersAdapter = new DealersAdapter(getActivity(), mDealers);
            mDealersList.setAdapter(mDealersAdapter);

            mDealersList.setVisibility(View.VISIBLE);
            mLoading.hide();
        }
    }

	@Override
	public void onDealersLoaded(ArrayList<DealerModel> dealers) {
        this.mDealers = dealers;

        setContent();
	}

	@Override
	public void onDealersError(DealersException e) {
        // The list stays hidden; only the error message replaces the progress indicator.
        mLoading.showError(R.string.request_error);
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_dealers_list, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_dealers_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard through the loading view's window token; returning false
                // leaves the SearchView's default submit handling in place.
                imm.hideSoftInputFromWindow(mLoading.getWindowToken(), 0);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Before the dealers load there is no adapter, so typed text is ignored.
                if (mDealersAdapter != null) {
                    // Scrolls to the top first so the filtered list starts at its first row.
                    mDealersList.setSelection(0);
                    mDealersAdapter.getFilter().filter(newText);
                }
                return false;
            }
        });
        searchView.setQueryHint(getString(R.string.dealers_search_hint));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mLoading.showError(R.string.request_error);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        LocationRequest locationRequest = new LocationRequest();
        // Updates arrive only after the device has moved at least 5 metres.
        locationRequest.setSmallestDisplacement(5);
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);

        setContent();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
        // Before the dealers load there is nothing to update, and the new location is dropped.
        if (mDealers != null) {
            for (DealerModel dealer : mDealers) {
                dealer.setDistance(newLocation);
            }

            if (mDealersAdapter != null) {
                mDealersAdapter.notifyDataSetChanged();
            }
        }
    }
}

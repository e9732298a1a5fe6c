/*
 * Shows dealers as clustered markers on a Google map and keeps the map hidden until three inputs
 * have arrived: the map from getMapAsync, the dealer list from DealersManager, and a connected
 * GoogleApiClient. Each of onMapReady, onDealersLoaded and onConnected ends in setContent, which
 * shows a loading view until all three are present, then centres the camera once and fills the
 * cluster manager. Fused location updates refresh each dealer's distance, and a marker tap opens
 * DealersInfoView. The search box geocodes a typed place off the main thread and pans the camera
 * there.
 */
package com.dalvirel.barum.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.dalvirel.api.AbstractLoader;
import com.dalvirel.api.views.LoadingView;
import com.dalvirel.barum.DealersManager;
import com.dalvirel.barum.R;
import com.dalvirel.barum.exceptions.DealersException;
import com.dalvirel.barum.maps.DealerClusterItem;
import com.dalvirel.barum.maps.DealerClusterRenderer;
import com.dalvirel.barum.models.DealerModel;
import com.dalvirel.barum.views.DealersInfoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment map with dealers
 */
public class DealersMapFragment extends Fragment implements DealersManager.DealersManagerListener, ClusterManager.OnClusterItemClickListener<DealerClusterItem>, GoogleApiClient
        .ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, OnMapReadyCallback
{
    protected static final String TAG = DealersMapFragment.class.getSimpleName();
    /**
     * Camera target that centerMap uses with DEFAULT_ZOOM when no last known location is
     * available.
     */
    public static final LatLng DEFAULT_CENTER = new LatLng(49.9888384, 15.6948542);
    /**
     * Bundle key under which mStartZoom is saved in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String STATE_START_ZOOM = "startZoom";
    private static final float DEFAULT_ZOOM = 5;
    /**
     * Request code sent by askPermission; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQ_PERMISSION = 491;

    /**
     * Child map fragment that setContent hides and shows as the inputs become ready.
     */
    private SupportMapFragment mMapFragment;
    private DealersInfoView mInfoContainer;
    private GoogleApiClient mGoogleApiClient;
    private LoadingView mLoading;
    private GoogleMap mMap;
    private DealersManager mDealersManager;
    /**
     * Null until onDealersLoaded runs; setContent and onLocationChanged treat null as not loaded
     * yet.
     */
    private ArrayList<DealerModel> mDealers;

    /**
     * setupMap replaces this each time the map is handed over, and initCluster fills whichever
     * instance is current.
     */
    private ClusterManager<DealerClusterItem> mClusterManager;
    /**
     * True until the first complete setContent has centred the camera; it is saved across
     * recreation so a rotation does not centre again.
     */
    private boolean mStartZoom = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_dealers_map, container, false);
        // The map fragment comes from the layout inflated just above, so it is looked up in the
        // child fragment manager.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mInfoContainer = (DealersInfoView) root.findViewById(R.id.info_container);
        // The info panel stays hidden until onClusterItemClick fills it.
        mInfoContainer.setVisibility(View.GONE);
        mLoading = (LoadingView) root.findViewById(R.id.loading);
        // The map arrives later through onMapReady, which calls setupMap; onResume asks for it
        // again.
        mMapFragment.getMapAsync(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // show an dialog for enabling location services
        if (!isLocationEnabled(getContext())){
            showLocationEnableDialog(getContext());
        }
        // The flag is restored here, before any setContent can read it; otherwise a recreated
        // fragment would centre a second time.
        if (savedInstanceState != null){
            mStartZoom = savedInstanceState.getBoolean(STATE_START_ZOOM, mStartZoom);
        }
        // The client is built here but connected in onStart and disconnected in onStop; this
        // fragment receives its connection callbacks.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener
            (this).build();
        // getData answers through onDealersLoaded or onDealersError.
        mDealersManager = DealersManager.getInstance(getActivity());
        mDealersManager.getData(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_START_ZOOM, mStartZoom);
    }

    @Override public void onStart()
    {
        super.onStart();
        // The options menu, with search and centring, is offered only while the fragment is
        // started.
        setHasOptionsMenu(true);
        // Each connect leads to onConnected and so to another setContent, which is why initCluster
        // clears items first.
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop()
    {
        setHasOptionsMenu(false);
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // setupMap runs again on each resume and rebuilds the markers and the cluster manager.
        if (mMapFragment != null)
        {
            mMapFragment.getMapAsync(this);
        }
    }

    /**
     * Disables the built-in zoom and my-location buttons and installs a fresh ClusterManager with
     * DealerClusterRenderer as the camera and marker listener. setContent still runs when map is
     * null; it then keeps the loading view.
     */
    private void setupMap(GoogleMap map)
    {
        mMap = map;
        if (mMap != null)
        {
            UiSettings settings = mMap.getUiSettings();
            settings.setZoomControlsEnabled(false);
            settings.setMyLocationButtonEnabled(false);
            // setMyLocationEnabled needs the permission; without it the layer can be turned on
            // later in onRequestPermissionsResult.
            if (checkPermission())
            {
                mMap.setMyLocationEnabled(true);
            }
            // The map may be handed again on resume: the markers of the previous cluster manager
            // go with it.
            mMap.clear();
            mClusterManager = new ClusterManager<>(getActivity(), mMap);
            // Taps on single items come back to onClusterItemClick.
            mClusterManager.setOnClusterItemClickListener(this);
            // Point the map's listeners at the listeners implemented by the cluster
            // manager.
            DealerClusterRenderer renderer = new DealerClusterRenderer(getActivity(), mMap, mClusterManager);
            mClusterManager.setRenderer(renderer);
            mMap.setOnCameraChangeListener(mClusterManager);
            mMap.setOnMarkerClickListener(mClusterManager);
        }
        setContent();
    }

    private boolean checkPermission()
    {
        // Only fine location counts; coarse location alone makes this false.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private void askPermission()
    {
        // Asks for fine location under REQ_PERMISSION, the code that onRequestPermissionsResult
        // matches.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQ_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case REQ_PERMISSION:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && checkPermission())
                {
                            mMap.setMyLocationEnabled(true);
                }
                return;
            }
        }
    }

    /**
     * Returns the camera target, that is the point at the map's centre, not the device position;
     * it needs mMap to be set.
     */
    public LatLng getCurrentLocation()
    {
        return mMap.getCameraPosition().target;
    }

    @Override
    public void onDealersLoaded(ArrayList<DealerModel> result)
    {
        // If the map or the client is not ready yet, setContent only shows progress, and a later
        // callback completes the display.
        mDealers = result;
        setContent();
    }

    @Override
    public void onDealersError(DealersException e)
    {
        // The map stays hidden, as setContent left it, behind the error text.
        mLoading.showError(R.string.request_error);
    }

    /**
     * Decides between loading and content, whatever order the callbacks come in. For example, if
     * dealers arrive first, the map is hidden and progress is shown. If onMapReady follows while
     * the client is still disconnected, the map stays hidden. When onConnected comes last, the
     * camera is centred once, the clusters are filled and the map is shown.
     */
    private void setContent(){
        if (mMap == null || mDealers == null || mGoogleApiClient == null || !mGoogleApiClient.isConnected()){
            // The map fragment is a child; data may arrive after the state was saved.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.hide(mMapFragment);
            transaction.commitAllowingStateLoss();
            mLoading.showProgress(R.string.loading_dealers_map);
        }
        else
        {
            // Clearing the flag after the first centring means later calls leave the user's camera
            // alone.
            if (mStartZoom){
                centerMap();
                mStartZoom = false;
            }
            // Puts every dealer into the current cluster manager in place of the items it held, so
            // a reconnect does not add them twice. setupMap replaces the cluster manager with a
            // fresh, empty one.
            initCluster();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.show(mMapFragment);
            transaction.commitAllowingStateLoss();
            mLoading.hide();
        }
    }

    private void centerMap()
    {
        // The last known location is null when the device has no fix, and is not asked for
        // without the location permission. In that case the camera jumps to DEFAULT_CENTER at
        // DEFAULT_ZOOM instead of animating to zoom 14.
        Location lastLocation = checkPermission() ? LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient) : null;
        if (lastLocation != null){
            // Passing the fix through onLocationChanged fills dealer distances at once instead of
            // waiting for the first update.
            onLocationChanged(lastLocation);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 14));
        }
        else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM));
        }
    }

    private void initCluster()
    {
        mClusterManager.clearItems();
        for (DealerModel dealer: mDealers){
            // A dealer for which creating or adding the item throws NullPointerException is logged
            // and skipped; the others are still added.
            try {
                DealerClusterItem item = new DealerClusterItem(dealer);
                mClusterManager.addItem(item);
            }
            catch (NullPointerException e){
                Log.e(TAG, "Dealer cluster np: " + dealer.toString(), e);
            }
        }
        // draws the items now, not only on the next camera change
        mClusterManager.cluster();
    }

    @Override
    public boolean onClusterItemClick(DealerClusterItem dealerClusterItem)
    {
        // Returning true consumes the tap, so the map's default marker handling does not run.
        DealerModel dealer = dealerClusterItem.getDealer();
        mInfoContainer.setDealer(dealer);
        mInfoContainer.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Returns true when it closed an open info panel and so used the back press; false leaves the
     * press to the caller.
     */
    public boolean onBackPresed(){
        if (mInfoContainer.getVisibility() != View.GONE){
            mInfoContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult)
    {
        // setContent never sees a connected client after this, so the loading view keeps the
        // error.
        mLoading.showError(R.string.map_load_error);
    }

    @Override
    public void onConnected(Bundle bundle)
    {
        LocationRequest locationRequest = new LocationRequest();
        // Updates arrive only after the device has moved at least 5 metres.
        locationRequest.setSmallestDisplacement(5);
        // Without the permission no updates are requested and the permission is asked for instead;
        // setContent still runs, and centerMap then falls back to DEFAULT_CENTER.
        if (checkPermission()) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
        } else {
            askPermission();
        }

        setContent();
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        // Reconnects at once, whatever the cause; onConnected then runs setContent again.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Recomputes each dealer's distance from the new fix and does nothing before the list is
        // loaded. An open info panel is redrawn so the distance it shows stays current.
        if (mDealers != null)
        {
            for (DealerModel dealer : mDealers)
            {
                dealer.setDistance(location);
            }
            if (mInfoContainer.getVisibility() != View.GONE){
                mInfoContainer.updateView();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_dealers_map, menu);

        MenuItem searchItem = menu.findItem(R.id.menu_dealers_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(final String query)
            {
                // Hides the keyboard; the loading view only supplies a window token.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mLoading.getWindowToken(), 0);
                final Geocoder coder = new Geocoder(getActivity());
                // The look-up may go over the network, so it runs off the main thread.
                new AbstractLoader<Void, Void, List<Address>>()
                {
                    @Override
                    protected List<Address> run(Void... params) throws IOException
                    {
                        // Asks for at most one match.
                        return coder.getFromLocationName(query, 1);
                    }

                    @Override
                    public void onSuccess(List<Address> result)
                    {
                        // An empty list, meaning no match, leaves the camera where it is and shows
                        // no message.
                        if (result.size() > 0)
                        {
                            Address address = result.get(0);
                            // The map may not have been handed over yet.
                            if (mMap != null)
                            {
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatitude(), address.getLongitude()), 12f));
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable e)
                    {
                        Log.i(TAG, "Address lookup failed", e);
                        // The callback may come after the fragment was detached, when there is no
                        // activity for the toast.
                        if (isAdded())
                            Toast.makeText(getActivity(), R.string.error_invalid_address, Toast.LENGTH_LONG).show();
                    }
                }.start();
                // Returning false lets the SearchView carry out its own submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query)
            {
                return false;
            }
        });
        searchView.setQueryHint(getString(R.string.dealers_search_hint));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Centring needs the map and a connected location client; without them the item is still
        // consumed.
        if (id == R.id.menu_map_center){
            if (mMap != null && mGoogleApiClient.isConnected())
                centerMap();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        setupMap(googleMap);
    }

    /**
     * Check if GPS or network location is enabled
     * @param context
     * @return true if GPS or network location is enabled
     */
    public static boolean isLocationEnabled(final Context context) {
        // From KitKat on, the single LOCATION_MODE setting is read, and a missing setting counts
        // as disabled. Older versions keep a string of allowed providers, where an empty or null
        // string means none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Show an dialog for enabling location services
     */
    private void showLocationEnableDialog(final Context context)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.location_not_enabled));
        alertDialogBuilder.setPositiveButton(context.getResources().getString(R.string.open_location_settings),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Opens the system screen for location sources; the app is not told what
                        // the user changes there.
                        Intent callGPSSettingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(callGPSSettingsIntent);
                    }
                });
        // The negative button only closes the dialog.
        alertDialogBuilder.setNegativeButton(context.getString(R.string.close), new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        alertDialogBuilder.show();
    }

}

// Stand-in for Google Play services' LocationServices (play-services-location; not the real
// library): FusedLocationApi is backed by the platform LocationManager of the client's context.
// getLastLocation returns the newest last-known location of any provider (it throws, as the real
// one does, while the client is not connected or without a location permission); requestLocationUpdates
// listens to every provider but "passive" on the main looper, with the request's smallest
// displacement, and hands locations on while the client stays connected.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class LocationServices
{
    public static final Api API = new Api("LocationServices.API");
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices()
    {
    }

    public static final class FusedLocationProviderApi
    {
        private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

        private FusedLocationProviderApi()
        {
        }

        public Location getLastLocation(GoogleApiClient client)
        {
            if (!client.isConnected())
            {
                throw new IllegalStateException("GoogleApiClient is not connected yet.");
            }
            if (client.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && client.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission.");
            }
            LocationManager manager = manager(client);
            Location newest = null;
            for (String provider : manager.getAllProviders())
            {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime()))
                {
                    newest = location;
                }
            }
            return newest;
        }

        /**
         * Returns nothing here, while the real method returns a PendingResult, and it takes no
         * Looper argument: callbacks always come on the main looper. The request's only setting is
         * its smallest displacement, so updates arrive as often as each provider gives them.
         */
        public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                           final LocationListener listener)
        {
            removeLocationUpdates(client, listener);
            android.location.LocationListener platform = new android.location.LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    if (client.isConnected())
                    {
                        listener.onLocationChanged(location);
                    }
                    else
                    {
                        removeLocationUpdates(client, listener);
                    }
                }
            };
            mListeners.put(listener, platform);
            LocationManager manager = manager(client);
            for (String provider : manager.getAllProviders())
            {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                {
                    manager.requestLocationUpdates(provider, 0, request.getSmallestDisplacement(), platform,
                            Looper.getMainLooper());
                }
            }
        }

        /**
         * Returns nothing here, while the real method returns a PendingResult.
         */
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener)
        {
            android.location.LocationListener platform = mListeners.remove(listener);
            if (platform != null)
            {
                manager(client).removeUpdates(platform);
            }
        }

        private static LocationManager manager(GoogleApiClient client)
        {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }
}

// Stand-in for the smart-location library (not served here), over Android's LocationManager:
// the GPS provider's state, and one fix from an enabled provider (GPS first), or null when no
// provider is enabled.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

import io.nlopez.smartlocation.location.config.LocationParams;

public class SmartLocation {

    private final LocationManager manager;

    private SmartLocation(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context.getApplicationContext());
    }

    public LocationControl location() {
        return new LocationControl(manager);
    }

    public static class LocationControl {

        private final LocationManager manager;

        LocationControl(LocationManager manager) {
            this.manager = manager;
        }

        public LocationControl config(LocationParams params) {
            // The params are dropped, where smart-location uses them to set accuracy, distance and
            // interval.
            return this;
        }

        public LocationControl oneFix() {
            // Has no effect: start always gives a single fix, where smart-location without oneFix
            // keeps sending updates.
            return this;
        }

        public LocationState state() {
            return new LocationState(manager);
        }

        public void start(final OnLocationUpdatedListener listener) {
            List<String> providers = manager.getProviders(true);
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            if (providers.isEmpty()) {
                listener.onLocationUpdated(null);
                return;
            }
            String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : providers.get(0);
            manager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationUpdated(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        }
    }

    public static class LocationState {

        private final LocationManager manager;

        LocationState(LocationManager manager) {
            this.manager = manager;
        }

        public boolean isGpsAvailable() {
            return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }
}

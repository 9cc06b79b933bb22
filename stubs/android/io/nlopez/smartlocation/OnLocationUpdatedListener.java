// Stand-in for the smart-location library (not served here): receives a fix, or null when there is none.
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}

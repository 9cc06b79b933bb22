// Stand-in for the smart-location library (not served here): the accuracy a caller asks for.
// Every fix of the stand-in prefers GPS, as NAVIGATION asks.
package io.nlopez.smartlocation.location.config;

public class LocationParams {
    /**
     * Holds none of the accuracy, distance or interval that smart-location's params carry.
     */
    public static final LocationParams NAVIGATION = new LocationParams();
}

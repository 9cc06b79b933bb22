/*
 * Turns a location into readable address text. It asks the platform geocoder for one address,
 * joins its lines and its sub-admin area with " - ", and falls back to a maps query built from the
 * raw coordinates when no address is found or the lookup throws.
 */
package br.ind.conceptu.lib_core.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    private static final String TAG = LocationUtils.class.getName();

    /**
     * Dada uma {@link Location}, constrói uma String com o endereço que a localização representa.
     * @param context O context utilizado para a criação do {@link Geocoder}.
     * @param location A geolocalização.
     * @return Uma string contendo o endereço mais específico possível da geolocalização fornecida.
     */
    public static String locationToAddress(Context context, @Nullable Location location) {
        // A null location yields an empty string, not the maps fallback.
        if (location == null) {
            return "";
        }

        StringBuilder str = new StringBuilder();

        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        try {
            // Use the Geocoder to translate the coordinates into an address
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for at most one result; the lookup is synchronous and runs on the calling
            // thread.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // If the reverse geocode returned a valid Address object
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);

                // The max line index is inclusive, hence <=, and it is -1 when there are no lines,
                // which skips the loop. Example: lines "Rua A, 10" and "Centro" give "Rua A, 10 -
                // Centro", and the sub-admin area is then appended after another " - ".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        str.append(" - ");
                    }
                    str.append(address.getAddressLine(i));
                }

                String subAdminArea = address.getSubAdminArea();
                if (subAdminArea != null) {
                    str.append(" - ");
                    str.append(subAdminArea);
                }
            }
        } catch (Throwable e) {
            // Catch this exception broadly
            Log.d(TAG, "Error translating coordinates to address: " + e);
        }

        // Se não achamos o endereço, geramos uma string com o link para google maps
        if (str.length() == 0) {
            // An empty builder means there was either no address or an exception. Example:
            // latitude -23.5 and longitude -46.6 produce "-23.5,-46.6" after the query prefix.
            String latitudeStr = String.valueOf(latitude);
            String longitudeStr = String.valueOf(longitude);
            Log.d(TAG, "Generating message with maps url.");

            str.append("maps.google.com/maps?q=loc:");
            str.append(latitudeStr).append(",").append(longitudeStr);
        }
        return str.toString();
    }
}

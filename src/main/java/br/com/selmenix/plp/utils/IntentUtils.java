/*
 * Stores and reads Historic and NotificationModel objects in Intent extras, wrapping them with
 * Parceler under fixed keys so the put and get sides match.
 */
package br.com.selmenix.plp.utils;

import android.content.Intent;

import br.com.selmenix.plp.model.Historic;
import br.com.selmenix.plp.model.NotificationModel;

import org.parceler.Parcels;

public class IntentUtils {
    private static final String BUNDLE_HISTORIC = "BUNDLE_HISTORIC";
    private static final String BUNDLE_NOTIFICATION = "BUNDLE_NOTIFICATION";

    public static void putHistoric(Intent intent, Historic historic) {
        intent.putExtra(BUNDLE_HISTORIC, Parcels.wrap(historic));
    }

    /**
     * The intent must carry extras, since getExtras() returns null when there are none.
     */
    public static Historic getHistoric(Intent intent) {
        return Parcels.unwrap(intent.getExtras()
                .getParcelable(BUNDLE_HISTORIC));
    }

    public static void putNotification(Intent intent, NotificationModel notification) {
        intent.putExtra(BUNDLE_NOTIFICATION, Parcels.wrap(notification));
    }

    /**
     * Same precondition as getHistoric: an intent without extras makes getExtras() return null.
     */
    public static NotificationModel getNotification(Intent intent) {
        return Parcels.unwrap(intent.getExtras()
                .getParcelable(BUNDLE_NOTIFICATION));
    }

}

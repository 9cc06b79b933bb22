/*
 * Handles an incoming push message. It hands the intent to GcmIntentService under a wake lock and
 * reads the payload's string extras. It ends any active panic when the payload asks for that, then
 * stores the message in PLPDB and shows it as a notification. Missing extras become null fields in
 * the stored NotificationModel rather than errors.
 */
package br.com.selmenix.plp.panic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.notification.ServerMessageNotification;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    public static final String FROM_KEY = "from",
            NAME_KEY = "name",
            COLLAPSE_KEY_KEY = "collapse_key",
            MESSAGE_KEY = "message",
            FINISH_PANIC_KEY = "finish_panic",
            LAT_KEY = "lat",
            LNG_KEY = "lng",
            PHONE_KEY = "phone";

    @Override
    public void onReceive(Context context, Intent intent) {
        // setClass retargets the received intent to GcmIntentService, and startWakefulService
        // holds a wake lock until that service calls completeWakefulIntent.
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));

        String from = getOrNull(intent, FROM_KEY),
                message = getOrNull(intent, MESSAGE_KEY),
                collapseKey = getOrNull(intent, COLLAPSE_KEY_KEY),
                lat = getOrNull(intent, LAT_KEY),
                phone = getOrNull(intent, PHONE_KEY),
                lng = getOrNull(intent, LNG_KEY),
                name = getOrNull(intent, NAME_KEY),
                finishPanicString = getOrNull(intent, FINISH_PANIC_KEY);

        // Boolean.valueOf is true only for the text "true", ignoring case; a missing key (null) or
        // any other text gives false, so only an explicit flag cancels the panic.
        boolean finishPanic = Boolean.valueOf(finishPanicString);
        if (finishPanic) {
            PanicTriggerService.cancelPanic(context);
        }

        NotificationModel notificationModel = new NotificationModel(from, message, collapseKey, lat, phone, lng, name, finishPanicString);
        PLPDB database = new PLPDB(context);
        database.storeNotification(notificationModel);

        ServerMessageNotification.notify(context, message, notificationModel);
    }

    /**
     * Returns the extra as a string, or null when there are no extras, the key is absent, or
     * Bundle.getString finds a value that is not a string.
     */
    public String getOrNull(Intent intent, String key) {
        Object value = null;
        Bundle extras = intent.getExtras();

        if (extras != null && extras.containsKey(key)) {
            value = extras.getString(key);
        }

        if (null != value) {
            return value.toString();
        }
        return null;
    }
}

/*
 * Shows the call-police text under its own notification id, replacing any earlier one; a tap opens
 * MainActivity.
 */
package br.com.selmenix.plp.notification;

import android.content.Context;

import br.com.selmenix.plp.R;

public class CallPoliceNotification {

    public static void notify(Context context) {
        Notifications.showMain(context, Notifications.CALL_POLICE, R.string.call_police);
    }
}

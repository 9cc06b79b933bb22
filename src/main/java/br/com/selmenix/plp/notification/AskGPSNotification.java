/*
 * Shows the ask-GPS text under its own notification id, replacing any earlier one; a tap opens
 * MainActivity.
 */
package br.com.selmenix.plp.notification;

import android.content.Context;

import br.com.selmenix.plp.R;

public class AskGPSNotification {

    public static void notify(Context context) {
        Notifications.showMain(context, Notifications.ASK_GPS, R.string.ask_gps);
    }
}

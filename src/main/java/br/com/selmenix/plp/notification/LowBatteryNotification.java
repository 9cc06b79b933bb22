/*
 * Shows the low-battery text under its own notification id, replacing any earlier one; a tap opens
 * MainActivity.
 */
package br.com.selmenix.plp.notification;

import android.content.Context;

import br.com.selmenix.plp.R;

public class LowBatteryNotification {

    public static void notify(Context context) {
        Notifications.showMain(context, Notifications.LOW_BATTERY, R.string.low_battery);
    }
}

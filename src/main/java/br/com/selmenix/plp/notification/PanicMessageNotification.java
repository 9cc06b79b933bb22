/*
 * Shows the panic-started notification under the PANIC id, and cancel removes that same
 * notification, so both methods must keep using the shared id.
 */
package br.com.selmenix.plp.notification;

import android.content.Context;

import br.com.selmenix.plp.R;

public class PanicMessageNotification {

    public static void notify(Context context) {
        Notifications.showMain(context, Notifications.PANIC, R.string.panic_started);
    }

    public static void cancel(Context context) {
        Notifications.manager(context).cancel(Notifications.PANIC);
    }
}

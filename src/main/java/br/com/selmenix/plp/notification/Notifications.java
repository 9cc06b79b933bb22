/*
 * Builds notifications and posts them through NotificationManager, each kind under a fixed id, so
 * posting the same kind again replaces the earlier one and cancel can remove it by that id. show
 * wraps the given intent in a PendingIntent and posts an auto-cancelling notification titled with
 * the app name, with the text also in the expanded style. showMain sends the tap to MainActivity.
 */
package br.com.selmenix.plp.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.activity.MainActivity;

/**
 * Shows the app's notifications under their ids; a tap opens the given screen.
 */
final class Notifications {

    static final int LOW_BATTERY = 1;
    static final int SERVER_MESSAGE = 2;
    static final int PANIC = 3;
    static final int ASK_GPS = 4;
    static final int CALL_POLICE = 5;

    private Notifications() {
    }

    static void show(Context context, int id, String text, Intent intent) {
        // Every notification uses the same request code, so with FLAG_UPDATE_CURRENT a later post
        // aimed at the same activity updates the extras of the earlier pending intent: a newer
        // server message's model replaces the one an older, still-shown notification would open.
        PendingIntent contentIntent = PendingIntent.getActivity(context, MainActivity.NOTIFICATION_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        manager(context).notify(id, new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_alert)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }

    static void showMain(Context context, int id, int text) {
        show(context, id, context.getString(text), new Intent(context, MainActivity.class));
    }

    static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

/*
 * Posts a server message as the notification text under SERVER_MESSAGE; a tap opens
 * NotificationActivity with the model that IntentUtils put into the intent, and a newer message
 * replaces both text and model.
 */
package br.com.selmenix.plp.notification;

import android.content.Context;
import android.content.Intent;

import br.com.selmenix.plp.activity.NotificationActivity;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.utils.IntentUtils;

public class ServerMessageNotification {

    public static void notify(Context context, String message, NotificationModel model) {
        Intent intent = new Intent(context, NotificationActivity.class);
        IntentUtils.putNotification(intent, model);
        Notifications.show(context, Notifications.SERVER_MESSAGE, message, intent);
    }
}

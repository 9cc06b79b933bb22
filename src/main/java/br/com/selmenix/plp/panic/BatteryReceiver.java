/*
 * On any broadcast it is registered for, shows the low-battery notification and sends a CALLED log
 * entry to the server. The intent's action and extras are never read.
 */
package br.com.selmenix.plp.panic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.notification.LowBatteryNotification;
import br.com.selmenix.plp.rest.Rest;

public class BatteryReceiver extends BroadcastReceiver {

    private static final String TAG = BatteryReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "Power button is pressed.");
        LowBatteryNotification.notify(context);
        Rest.log(context, "Pouca bateria", LogType.CALLED);
    }
}

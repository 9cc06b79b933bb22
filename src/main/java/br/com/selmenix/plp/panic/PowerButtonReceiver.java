/*
 * Relays screen on/off broadcasts to the bus as PowerButtonPressedEvent, but only once a Person is
 * stored in PLPDB, so presses made before a profile exists are never counted by
 * PanicTriggerService.
 */
package br.com.selmenix.plp.panic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.event.PowerButtonPressedEvent;
import br.com.selmenix.plp.model.Person;

public class PowerButtonReceiver extends BroadcastReceiver {

    private static final String TAG = PowerButtonReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "Power button is pressed. " + intent.toString());

        Person person = new PLPDB(context).getPerson();

        if (person != null) {
            PLPBus.get().post(new PowerButtonPressedEvent());
        }
    }

}

/*
 * Sends the low-battery broadcast with a person stored and checks that it raises one notification
 * with the low_battery text and posts one log to the test server.
 */
package br.com.selmenix.plp.panic;

import android.content.Intent;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class BatteryReceiverTest extends PLPTestBase {

    @Test
    public void lowBatteryIsNotifiedAndLogged() throws Exception {
        storePerson();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        idle();
        assertEquals(Arrays.asList(app.getString(R.string.low_battery)), notified());
        // The log reaches the server asynchronously, so the test waits for exactly one before
        // reading its description.
        await(() -> server.logs.size() == 1);
        assertEquals("Pouca bateria", server.logs.get(0).get("description").getAsString());
    }
}

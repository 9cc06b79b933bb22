/*
 * Checks the power-button trigger, where screen-off and screen-on broadcasts count as presses.
 * Five presses start a pre-panic that opens AlarmActivity, posts a notification and logs to the
 * server. The tests also check that the pre-panic ends by itself after 15 seconds and that a panic
 * is followed by a ten-minute pause. They also cover the cases that start nothing: four presses,
 * no stored person, or the scanner off.
 */
package br.com.selmenix.plp.panic;

import android.content.Intent;
import android.os.Looper;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.activity.AlarmActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PowerButtonReceiverTest extends PLPTestBase {

    private void press(int times) {
        for (int i = 0; i < times; i++) {
            // Presses alternate off and on, starting with off, so press(5) sends off, on, off, on,
            // off. idle() runs after each, so every broadcast is handled before the next one.
            app.sendBroadcast(new Intent(i % 2 == 0 ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
            idle();
        }
    }

    private boolean logged(String description) {
        // Any log with this exact description counts, whatever order the logs arrived in.
        for (JsonObject log : server.logs) {
            if (log.get("description").getAsString().equals(description)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fivePressesStartThePrePanicWhichEndsUntouchedAfter15Seconds() throws Exception {
        startService();
        storePerson();
        press(5);
        assertStarted(AlarmActivity.class);
        assertTrue(PanicTriggerService.isPrePanic());
        assertEquals(Arrays.asList(app.getString(R.string.panic_started)), notified());
        await(() -> logged("Pré-emergência iniciado"));

        // The main looper's clock is moved ahead. At 14 seconds the pre-panic is still on, and one
        // second more ends it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(PanicTriggerService.isPrePanic());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PanicTriggerService.isPrePanic());
        // The timeout also removes the notification and logs the cancel.
        assertTrue(notified().isEmpty());
        await(() -> logged("Chamado cancelado"));
    }

    @Test
    public void notAgainWithinTenMinutesOfAPanic() {
        startService();
        storePerson();
        press(5);
        assertStarted(AlarmActivity.class);
        // The pre-panic is raised to a panic and then cancelled, which starts the ten-minute
        // pause, so five more presses open nothing.
        PanicTriggerService.startPanic(app);
        PanicTriggerService.cancelPanic(app);
        idle();

        press(5);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PanicTriggerService.isPrePanic());
    }

    @Test
    public void fourPressesNoPersonOrTheScannerOffStartNothing() {
        startService();
        // With no person stored, five presses start nothing. Storing a person afterwards does not
        // carry those presses over, so four more still do nothing.
        press(5);
        storePerson();
        press(4);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Turning the scanner off blocks five presses as well.
        PanicTriggerService.stopScanner(app);
        press(5);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PanicTriggerService.isPrePanic());
    }
}

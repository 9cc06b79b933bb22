/*
 * Drives the alarm screen end to end: it opens the screen through the pre-panic, holds the button
 * until the panic starts, and then checks what the panel server receives. Each test starts the
 * service, stores the person and starts the pre-panic, which launches AlarmActivity. Touches are
 * replayed second by second on Robolectric's clock, and GPS fixes are injected through the
 * LocationManager shadow. The network tests move AsyncTask onto a real thread pool and point
 * plp.api at a port where posts fail, so the retry path runs.
 */
package br.com.selmenix.plp.activity;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.panic.PanicTriggerService;
import br.com.selmenix.plp.server.PanelServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// OnHoldListener reads System.currentTimeMillis(): instrumented, it follows Robolectric's clock
@Config(instrumentedPackages = "br.ind.conceptu.lib_core.listners")
public class AlarmActivityTest extends PLPTestBase {

    /**
     * startService comes first so the static trigger state is reset before the pre-panic starts;
     * the intent that the pre-panic launched is then built into a live activity.
     */
    private ActivityController<AlarmActivity> openAlarm() {
        startService();
        storePerson();
        PanicTriggerService.startPrePanic(app);
        return Robolectric.buildActivity(AlarmActivity.class, assertStarted(AlarmActivity.class)).setup();
    }

    /**
     * Sends one DOWN, then one MOVE per simulated second with the same down time, so the view sees
     * a single unbroken press that many seconds long; no UP is ever sent, so the press stays open
     * between calls.
     */
    private static void hold(View view, int seconds) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int i = 0; i < seconds; i++) {
            // idleFor moves Robolectric's clock forward one second and runs whatever fell due on
            // the main looper, including the screen's countdown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 0, 0, 0));
        }
    }

    /**
     * Only the latitude changes between fixes, so each post can be told apart in the server's
     * records.
     */
    private void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(-51.23);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void holdingStartsThePanicWhosePositionIsSentEveryMinute() throws Exception {
        AlarmActivity alarm = openAlarm().get();
        hold(alarm.findViewById(R.id.alarm_hold), 4);
        // Four held seconds leave 1 on the countdown, so five is the threshold: the next second
        // starts the panic and closes the screen.
        assertEquals("1", ((TextView) alarm.findViewById(R.id.alarm_seconds)).getText().toString());
        assertFalse(PanicTriggerService.isPanic());
        hold(alarm.findViewById(R.id.alarm_hold), 1);
        assertTrue(PanicTriggerService.isPanic());
        assertTrue(alarm.isFinishing());

        // Lets the start of the panic run before the first fix arrives.
        idle();
        fix(-30.03);
        // The call counts as sent once the id the server returned is stored as the last call; the
        // call carries the fix's latitude and the stored person's code.
        await(() -> new PLPDB(app).getLastCalled().getId() != null);
        assertEquals(1, server.calls.size());
        assertEquals(-30.03, server.calls.get(0).get("latitude").getAsDouble(), 0);
        assertEquals("MARIA2024", server.calls.get(0).getAsJsonObject("person").get("code").getAsString());

        // the pre-panic's auto-cancel (15 s) leaves the confirmed panic running
        for (int minute = 1; minute <= 2; minute++) {
            // After each minute the service asks for a new fix; the latitudes -31.03 and then
            // -32.03 show which post is which.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            fix(-30.03 - minute);
            // Copied into a final local so the lambda can capture it.
            final int positions = minute;
            await(() -> server.positions.size() >= positions);
        }
        idle();
        assertTrue(PanicTriggerService.isPanic());
        assertEquals(2, server.positions.size());
        // The second position names the call by the id 1 the server gave it.
        assertEquals(1, server.positions.get(1).get("called_id").getAsInt());
        assertEquals(-32.03, server.positions.get(1).get("latitude").getAsDouble(), 0);
    }

    @Test
    public void withoutGpsTheCallGoesWithoutPositionAndAsksForGps() throws Exception {
        // GPS is turned off before the alarm opens.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        AlarmActivity alarm = openAlarm().get();
        hold(alarm.findViewById(R.id.alarm_hold), 5);
        idle();
        await(() -> server.calls.size() == 1);
        // The call is posted with no latitude field at all, and a notification asks for GPS.
        assertFalse(server.calls.get(0).has("latitude"));
        assertTrue(notified().contains(app.getString(R.string.ask_gps)));
    }

    @Test
    public void anUnreachableServerAsksToCallThePolice() throws Exception {
        // AsyncTask work runs on real threads, so the failing posts go on while await idles the
        // main looper.
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        // Points plp.api at loopback port 1, where the posts are expected to fail.
        System.setProperty("plp.api", "http://127.0.0.1:1");
        AlarmActivity alarm = openAlarm().get();
        hold(alarm.findViewById(R.id.alarm_hold), 5);
        idle();
        fix(-30.03);
        // five retries, 3 s apart
        await(() -> notified().contains(app.getString(R.string.call_police)));
    }

    @Test
    public void aRetryThatReachesTheServerAsksNothingAndKeepsTheCallsNumber() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        int port;
        // Binding and closing a socket finds a free port, so nothing answers on it until the panel
        // is started there below.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("plp.api", "http://127.0.0.1:" + port);
        AlarmActivity alarm = openAlarm().get();
        hold(alarm.findViewById(R.id.alarm_hold), 5);
        idle();
        fix(-30.03);
        idle();
        // the panel comes up after the first post failed; the retry, 3 s after it, gets through
        Thread.sleep(1000);
        // The new server starts with empty lists, so a calls count of one shows the retry posted
        // the call exactly once.
        PanelServer panel = PanelServer.start(port);
        await(() -> new PLPDB(app).getLastCalled().getId() != null);
        assertEquals(1, panel.calls.size());
        // The app keeps the id 1 that the late server returned for the call.
        assertEquals(1, (int) new PLPDB(app).getLastCalled().getId());
        // Stopped so that the next minute's post fails as the first one did.
        panel.stop();

        // the minute's position fails too, and its retry posts it again whole
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The minute's fix, with a latitude distinct from the call's.
        fix(-30.04);
        idle();
        Thread.sleep(1000);
        PanelServer again = PanelServer.start(port);
        // The restarted server starts empty; the earlier call is copied in so it holds the call
        // with id 1 that the position names.
        again.calls.add(panel.calls.get(0));
        await(() -> again.positions.size() == 1);
        again.stop();
        // The retried position still names call 1 and carries the minute's latitude, and because
        // the retries got through, no call-police notification was shown.
        assertEquals(1, again.positions.get(0).get("called_id").getAsInt());
        assertEquals(-30.04, again.positions.get(0).get("latitude").getAsDouble(), 0);
        assertFalse(notified().contains(app.getString(R.string.call_police)));
    }

    @Test
    public void cancelEndsThePrePanicAndTheClosedAlarmLetsGo() {
        // The controller is kept so the test can drive the rest of the activity's lifecycle.
        ActivityController<AlarmActivity> controller = openAlarm();
        AlarmActivity alarm = controller.get();
        click(alarm, R.id.alarm_cancel);
        assertFalse(PanicTriggerService.isPrePanic());
        assertTrue(alarm.isFinishing());
        // Cancelling before the panic posts no notification.
        assertTrue(notified().isEmpty());

        // paused on its way out, it took the screen's wake lock; destroyed, it gives it back and
        // leaves the bus (Otto refuses to register an object twice)
        controller.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // This line is the assertion: it passes only because destroy took the activity off the
        // bus.
        PLPBus.get().register(alarm);
    }
}

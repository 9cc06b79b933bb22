/*
 * Base class for Robolectric tests of the app. Before each test it reuses one PanelServer for the
 * whole run, points the plp.api system property at it, empties the calls, positions, historics and
 * logs the server recorded, and swaps in a fresh Otto bus. Subclasses then store a person, start
 * PanicTriggerService the way the system would, drive the UI with click, and wait for work done on
 * other threads with await, which keeps the main looper idling while it waits. notified and
 * assertStarted read back what the app posted or launched.
 */
package br.com.selmenix.plp;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.panic.PanicTriggerService;
import br.com.selmenix.plp.server.PanelServer;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric hosts it (PLPApp from the manifest), Rest pointed at the panel stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PLPTestBase {

    /**
     * Static, so one server serves every test class in the run; its lists are cleared before each
     * test instead of restarting the server.
     */
    protected static PanelServer server;
    protected PLPApp app;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port.
            server = PanelServer.start(0);
        }
        // Set again before every test because some tests point it at an unreachable address.
        System.setProperty("plp.api", server.url());
        server.calls.clear();
        server.positions.clear();
        server.historics.clear();
        server.logs.clear();
        // one process-wide bus: a new one per test, so that no earlier test's objects receive events
        Field bus = PLPBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        bus.set(null, new Bus());
        app = (PLPApp) RuntimeEnvironment.getApplication();
    }

    /** Stores the first MMP of the panel's accounts, as her login does. */
    protected Person storePerson() {
        // Parsed with Gson because Person has no setters; this code and phone number are the
        // values the other tests check in what the server receives.
        Person person = new Gson().fromJson("{code: 'MARIA2024', name: 'Maria da Silva', phone_number: '+5551999990001'}", Person.class);
        new PLPDB(app).savePerson(person);
        return person;
    }

    /** Creates and starts the service that PLPApp started, as the system does. */
    protected PanicTriggerService startService() {
        // getNextStartedService takes the intent out of the shadow's queue, so a second call in
        // the same test would get null.
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as a first start would.
        PanicTriggerService service = Robolectric.buildService(PanicTriggerService.class, intent).create().startCommand(0, 1).get();
        // the trigger's state is static: an earlier test's presses and pre-panic go with the scanner's stop
        PanicTriggerService.stopScanner(app);
        PanicTriggerService.startScanner(app);
        return service;
    }

    /** The texts of the notifications shown. */
    protected List<String> notified() {
        List<String> texts = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // EXTRA_TEXT holds the text given to setContentText, so the results can be compared
            // with string resources.
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: Retrofit and AsyncTask answer from their own threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Forty seconds in total, enough for the alarm test's five retries three seconds apart.
        long deadline = System.currentTimeMillis() + 40000;
        while (true) {
            // Idling first runs the callbacks that worker threads posted to the main looper before
            // the condition is checked.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test once the deadline passes instead of looping forever; the 10 ms sleep
            // gives the other threads time to make progress.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles after the click so that anything the click posted to the main looper has run
        // before the caller asserts.
        idle();
    }

    /** Whether the activity shows a dialog fragment of that class. */
    protected static boolean shows(FragmentActivity activity, Class<?> dialog) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    /** The next activity started, which must be of that class. */
    protected Intent assertStarted(Class<?> activity) {
        // The intent is taken out of the queue, so successive calls check launches in order and
        // none is checked twice.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

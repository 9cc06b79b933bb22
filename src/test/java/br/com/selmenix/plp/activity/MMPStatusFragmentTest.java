/*
 * Drives the status tab's thumb buttons and checks, after each step, that exactly one of four
 * footers is visible and that PanicTriggerService and PLPDB agree. The view has to follow changes
 * from every source: its own clicks, a cancel made while the activity is paused, and an event
 * posted straight on PLPBus.
 */
package br.com.selmenix.plp.activity;

import android.view.View;

import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.event.PanicModeStartEvent;
import br.com.selmenix.plp.panic.PanicTriggerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MMPStatusFragmentTest extends PLPTestBase {

    /**
     * Lists every footer the tab can show. assertFooter expects only the given one VISIBLE and all
     * others GONE, so a new footer must be added here too.
     */
    private static final int[] FOOTERS = {R.id.status_active_footer, R.id.status_inactive_footer,
            R.id.status_pre_alert_footer, R.id.status_alert_footer};

    private static void assertFooter(MainActivity main, int footer) {
        for (int id : FOOTERS) {
            assertEquals(id == footer ? View.VISIBLE : View.GONE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theThumbsDriveTheTriggerAndTheViewFollowsTheBus() {
        storePerson();
        // The service is started before setup because the first check expects the active footer.
        startService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        MainActivityTest.shown(main, MMPStatusFragment.class);
        assertFooter(main, R.id.status_active_footer);

        click(main, R.id.thumb_deactive);
        assertFooter(main, R.id.status_inactive_footer);
        // Deactivating stores the scanner flag as off in PLPDB.
        assertFalse(new PLPDB(app).isScannerEnabled());

        click(main, R.id.thumb_active);
        assertFooter(main, R.id.status_active_footer);
        assertTrue(PanicTriggerService.isDetectorRunning());

        click(main, R.id.thumb_alert);
        assertFooter(main, R.id.status_pre_alert_footer);
        assertTrue(PanicTriggerService.isPrePanic());
        // The alert thumb only enters the pre-alert stage and opens AlarmActivity; the full alert
        // is reached later through the bus event.
        assertStarted(AlarmActivity.class);

        // covered by the alarm screen, the tab still follows its cancel
        controller.pause();
        // cancelPanic is called on the service directly, not through a click, so the footer change
        // proves that the paused tab listens to outside state.
        PanicTriggerService.cancelPanic(app);
        assertFooter(main, R.id.status_active_footer);
        controller.resume();

        click(main, R.id.thumb_alert);
        // Clicking the pre-alert footer itself cancels the pre-alert and returns the tab to the
        // active footer.
        click(main, R.id.status_pre_alert_footer);
        assertFooter(main, R.id.status_active_footer);
        assertFalse(PanicTriggerService.isPrePanic());

        // Posting the start event alone, with no service call, is enough to switch the footer to
        // alert.
        PLPBus.get().post(new PanicModeStartEvent());
        assertFooter(main, R.id.status_alert_footer);
    }
}

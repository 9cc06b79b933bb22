/*
 * Checks MainActivity's bottom navigation for each role: which tabs exist, which one shows first,
 * the action bar title of each tab, and how back and recreation move between tabs. The other
 * fragment tests in this package use the static shown helper to check that the expected tab
 * fragment is the single one on screen.
 */
package br.com.selmenix.plp.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.PLP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends PLPTestBase {

    /** The tab's fragment, which must be the only tab shown. */
    static Fragment shown(MainActivity main, Class<?> fragment) {
        // The fragment list is read only after idle(), so a transaction queued by the last click
        // is counted.
        idle();
        int tabs = 0;
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            // Only TrackedFragment instances count as tabs, and other fragments in the manager are
            // ignored. Two tab fragments left attached would fail the count of one.
            tabs += shown instanceof TrackedFragment ? 1 : 0;
        }
        assertEquals(1, tabs);
        // The fragment in the container is then matched by its exact class, so a subclass would
        // fail.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(fragment, shown.getClass());
        return shown;
    }

    private static Menu menu(MainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getMenu();
    }

    @Test
    public void anMMPStartsOnStatusAndBackReturnsThere() {
        storePerson();
        startService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // An MMP gets three tabs with historic first, yet status is still the tab shown at start.
        assertEquals(3, menu(main).size());
        assertEquals(R.id.menu_historic, menu(main).getItem(0).getItemId());
        shown(main, MMPStatusFragment.class);
        assertEquals("Status", main.getSupportActionBar().getTitle());

        click(main, R.id.menu_profile);
        shown(main, MMPProfileFragment.class);
        assertEquals("Perfil", main.getSupportActionBar().getTitle());
        assertTrue(menu(main).findItem(R.id.menu_profile).isChecked());

        // turned, the screen comes back on the tab it showed
        main = controller.recreate().get();
        // Assertions use the new instance that recreate returns, and the checked menu item must
        // come back together with the fragment.
        shown(main, MMPProfileFragment.class);
        assertTrue(menu(main).findItem(R.id.menu_profile).isChecked());

        // Back from a non-start tab returns to the start tab instead of finishing. Only a second
        // back, pressed on the start tab, finishes the activity.
        main.onBackPressed();
        shown(main, MMPStatusFragment.class);
        assertTrue(menu(main).findItem(R.id.menu_status).isChecked());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPLPSeesNotificationsAndProfileAndStartsOnProfile() {
        // Storing only a PLP gives two tabs and makes profile, not status, the start tab, so back
        // from notifications lands on profile.
        new PLPDB(app).savePLP(new PLP("voluntaria", "plp-senha"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, menu(main).size());
        shown(main, MMPProfileFragment.class);

        click(main, R.id.menu_notifications);
        shown(main, NotificationListFragment.class);
        assertEquals("Notificações", main.getSupportActionBar().getTitle());
        main.onBackPressed();
        shown(main, MMPProfileFragment.class);
    }
}

/*
 * Checks the profile tab of MainActivity for the two stored roles. With a person stored, the tab
 * logs that role out. With both a PLP and a person stored, it logs out only the PLP. Each test
 * seeds PLPDB before setup, because MainActivity picks its start tab from what is stored, then
 * clicks through and reads PLPDB and the started activities.
 */
package br.com.selmenix.plp.activity;

import android.view.View;
import android.widget.TextView;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.PLP;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MMPProfileFragmentTest extends PLPTestBase {

    @Test
    public void showsTheVersionAndLogsTheMMPOut() {
        // Both the person and the running service must exist before setup, since the logout below
        // is checked by getPerson turning from set to null.
        storePerson();
        startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_profile);
        MainActivityTest.shown(main, MMPProfileFragment.class);
        assertEquals("Versão 2.6.3 (103)", ((TextView) main.findViewById(R.id.settings_version)).getText().toString());
        // With only a person stored, the PLP logout button stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.logout_as_plp).getVisibility());

        click(main, R.id.logout_as_mmp);
        // Logging out as MMP clears the stored person, reopens LauncherActivity and finishes the
        // main screen.
        assertNull(new PLPDB(app).getPerson());
        assertStarted(LauncherActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logsThePLPOutAndKeepsTheMMP() {
        storePerson();
        new PLPDB(app).savePLP(new PLP("voluntaria", "plp-senha"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No tab is clicked, because with both roles stored the profile tab is the one shown
        // first.
        MainActivityTest.shown(main, MMPProfileFragment.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.logout_as_mmp).getVisibility());

        click(main, R.id.logout_as_plp);
        // Only the PLP is removed and the person stays, so the MMP role survives a PLP logout.
        assertNull(new PLPDB(app).getPLP());
        assertFalse(new PLPDB(app).getPerson() == null);
        assertStarted(LauncherActivity.class);
    }
}

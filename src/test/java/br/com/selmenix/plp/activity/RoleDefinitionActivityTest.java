/*
 * Checks the screen where a role is picked. Each button opens its login screen or a store page,
 * and a role already stored sends the user straight to MainActivity.
 */
package br.com.selmenix.plp.activity;

import android.content.Intent;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.PLP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoleDefinitionActivityTest extends PLPTestBase {

    @Test
    public void eachButtonOpensItsScreen() {
        RoleDefinitionActivity activity = Robolectric.buildActivity(RoleDefinitionActivity.class).setup().get();
        assertFalse(activity.isFinishing());

        click(activity, R.id.role_definition_mmp_btn);
        assertStarted(MMPLoginActivity.class);
        click(activity, R.id.role_definition_plp_btn);
        assertStarted(PLPLoginActivity.class);
        click(activity, R.id.role_definition_juntas_btn);
        // The third button shows a toast naming the other app and opens its store page through an
        // ACTION_VIEW intent whose data ends with its package id.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("JUNTAS"));
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=br.ind.conceptu.juntas"));
    }

    @Test
    public void aStoredRoleGoesToTheMainScreen() {
        new PLPDB(app).savePLP(new PLP("voluntaria", "plp-senha"));
        RoleDefinitionActivity activity = Robolectric.buildActivity(RoleDefinitionActivity.class).setup().get();
        // With a PLP saved before setup, the activity starts MainActivity and finishes itself, so
        // the role choice is not left on the back stack.
        assertStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}

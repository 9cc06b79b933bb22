/*
 * Checks PLPLoginActivity against the test server. A right username and password store the PLP and
 * close the screen. A wrong password shows a failure toast and stores nothing. Both tests go
 * through login, which types the credentials, clicks enter and waits for the toast that reports
 * the result.
 */
package br.com.selmenix.plp.activity;

import android.widget.EditText;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PLPLoginActivityTest extends PLPTestBase {

    private PLPLoginActivity login(String username, String password) throws Exception {
        PLPLoginActivity activity = Robolectric.buildActivity(PLPLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.plplogin_username)).setText(username);
        ((EditText) activity.findViewById(R.id.plplogin_password)).setText(password);
        click(activity, R.id.plplogin_enter);
        // The result arrives asynchronously, so the test polls until a toast appears instead of
        // asserting right after the click.
        await(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    @Test
    public void rightAccountIsStored() throws Exception {
        PLPLoginActivity activity = login("voluntaria", "plp-senha");
        assertEquals("Login efetuado com sucesso", ShadowToast.getTextOfLatestToast());
        assertNotNull(new PLPDB(app).getPLP());
        // Success finishes the activity, while failure below leaves it open for another try.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheFailure() throws Exception {
        PLPLoginActivity activity = login("voluntaria", "errada");
        // Only the prefix is matched, since the failure text goes on after it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ocorreu um problema ao fazer login"));
        assertNull(new PLPDB(app).getPLP());
        assertFalse(activity.isFinishing());
    }
}

/*
 * Tests the code login. login types a code into the field and presses continue, and each test
 * checks what the server's answer leads to: a stored person, an invalid-code dialog, or a retry
 * offer when the server is unreachable.
 */
package br.com.selmenix.plp.activity;

import android.widget.EditText;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Person;
import br.ind.conceptu.lib_core.dialog.RetryDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MMPLoginActivityTest extends PLPTestBase {

    private MMPLoginActivity login(String code) {
        MMPLoginActivity activity = Robolectric.buildActivity(MMPLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.mmp_login_code)).setText(code);
        click(activity, R.id.mmp_login_continue);
        return activity;
    }


    @Test
    public void aKnownCodeStoresThePersonAndLogsIn() throws Exception {
        final MMPLoginActivity activity = login("MARIA2024");
        // A known code finishes the screen, stores the person the server returned along with the
        // phone number, and shows the Code_is_valid toast.
        await(activity::isFinishing);
        Person person = new PLPDB(app).getPerson();
        assertEquals("MARIA2024", person.getCode());
        assertEquals("+5551999990001", person.getPhoneNumber());
        assertEquals(activity.getString(R.string.Code_is_valid), ShadowToast.getTextOfLatestToast());
        // The login is also logged on the server with the code in its description and the person
        // attached, and the test waits because the log may arrive after the screen has finished.
        await(() -> server.logs.size() == 1);
        assertTrue(server.logs.get(0).get("description").getAsString().contains("MARIA2024"));
        assertEquals("MARIA2024", server.logs.get(0).getAsJsonObject("person").get("code").getAsString());
    }

    @Test
    public void anUnknownCodeShowsTheInvalidCodeDialog() throws Exception {
        final MMPLoginActivity activity = login("NINGUEM");
        // An unknown code shows invalidCode, stores no person and offers no retry, since the
        // server did answer.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("invalidCode") != null);
        assertNull(new PLPDB(app).getPerson());
        assertFalse(shows(activity, RetryDialogFragment.class));
    }

    @Test
    public void aNetworkFailureOffersToRetry() throws Exception {
        // With the server unreachable, a retry is offered and no person is stored.
        System.setProperty("plp.api", "http://127.0.0.1:1");
        final MMPLoginActivity activity = login("MARIA2024");
        await(() -> shows(activity, RetryDialogFragment.class));
        assertNull(new PLPDB(app).getPerson());
    }
}

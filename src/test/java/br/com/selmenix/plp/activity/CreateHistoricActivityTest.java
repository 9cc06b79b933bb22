/*
 * Tests the screen that posts a new historic entry. save stores the person, fills in the title and
 * description, presses save and then injects a GPS fix, and each test waits for what the screen
 * does with the server's answer. The cases covered are a successful post, a post with no location
 * provider, a refusal for an empty title, and an unreachable server.
 */
package br.com.selmenix.plp.activity;

import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;
import br.ind.conceptu.lib_core.dialog.RetryDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateHistoricActivityTest extends PLPTestBase {

    private CreateHistoricActivity save(String title, String description) {
        storePerson();
        CreateHistoricActivity activity = Robolectric.buildActivity(CreateHistoricActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.create_historic_title)).setText(title);
        ((EditText) activity.findViewById(R.id.create_historic_description)).setText(description);
        click(activity, R.id.create_historic_save);
        // The fix is injected after the click, so the screen must already be waiting for a
        // location when save is pressed.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(-30.03);
        location.setLongitude(-51.23);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        return activity;
    }


    @Test
    public void anEntryIsSavedWithTheFixAndComesBackInTheList() throws Exception {
        final CreateHistoricActivity activity = save("Ameaça por telefone", "Ligou três vezes hoje");
        await(activity::isFinishing);
        // The posted entry carries the fix's latitude and the stored person's phone number.
        assertEquals(-30.03, server.historics.get(0).get("latitude").getAsDouble(), 0);
        assertEquals("+5551999990001", server.historics.get(0).get("phone_number").getAsString());

        // The service is started before the list tab opens, as in the list's own tests.
        startService();
        MainActivity main = HistoricListFragmentTest.historicTab();
        final ListView list = main.findViewById(R.id.historic_list_list);
        // The entry just posted comes back from the same server as the only row.
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Ligou três vezes hoje", ((Historic) list.getAdapter().getItem(0)).getDescription());
    }

    @Test
    public void withoutAFixTheEntryGoesWithoutPosition() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(LocationManager.class);
        // Every provider is disabled, not only GPS, so no fix can come from anywhere.
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }
        final CreateHistoricActivity activity = save("Ameaça por telefone", "Ligou três vezes hoje");
        await(activity::isFinishing);
        // Without a provider the entry is still posted, only without a latitude.
        assertFalse(server.historics.get(0).has("latitude"));
    }

    @Test
    public void aRefusedEntryShowsTheInvalidHistoricDialog() throws Exception {
        // An empty title is refused: the invalidHistoric dialog appears, the server stores
        // nothing, and the screen stays open.
        final CreateHistoricActivity activity = save("", "Sem título");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("invalidHistoric") != null);
        assertTrue(server.historics.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNetworkFailureOffersToRetry() throws Exception {
        // With the server unreachable, the screen offers RetryDialogFragment and stays open
        // instead of finishing.
        System.setProperty("plp.api", "http://127.0.0.1:1");
        final CreateHistoricActivity activity = save("Ameaça por telefone", "Ligou três vezes hoje");
        await(() -> shows(activity, RetryDialogFragment.class));
        assertFalse(activity.isFinishing());
    }
}

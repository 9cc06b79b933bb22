/*
 * Tests the historic tab of MainActivity. Entries come from the panel server's historics list,
 * which entry fills directly, and only the stored person's entries are listed. The tests also
 * cover opening an entry's detail, the add button, and failed loads, both while the tab is shown
 * and while MainActivity is stopped with its state saved.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.Historic;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HistoricListFragmentTest extends PLPTestBase {

    /**
     * Also used by the create-historic test: opens MainActivity, switches to the historic tab and
     * checks that the list fragment is the one shown.
     */
    static MainActivity historicTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_historic);
        MainActivityTest.shown(main, HistoricListFragment.class);
        return main;
    }

    /**
     * The JSON is built by concatenation, so a title or code must not contain a single quote.
     */
    private static void entry(String code, String title) {
        server.historics.add(new Gson().fromJson("{title: '" + title + "', description: 'Ele voltou a rondar a casa',"
                + " updated_at: '2026-12-01T20:15:00', person: {code: '" + code + "'}}", JsonObject.class));
    }

    @Test
    public void listsThePersonsEntriesAndOpensEach() throws Exception {
        storePerson();
        startService();
        // Of these three entries the ANA7788 one is left out while the lower-case maria2024 one is
        // listed, so the person filter ignores case.
        entry("maria2024", "Ameaça por telefone");
        entry("ANA7788", "De outra pessoa");
        entry("MARIA2024", "Visita ao abrigo");
        MainActivity main = historicTab();
        final ListView list = main.findViewById(R.id.historic_list_list);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("Visita ao abrigo", ((Historic) list.getAdapter().getItem(1)).getTitle());

        // populateItems lays out the list's rows so that getChildAt returns a view that can be
        // clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.historic_item_row_container).performClick();
        HistoricActivity detail = Robolectric.buildActivity(HistoricActivity.class, assertStarted(HistoricActivity.class)).setup().get();
        assertEquals("Ameaça por telefone", ((TextView) detail.findViewById(R.id.historic_title)).getText().toString());
        assertEquals("Ele voltou a rondar a casa", ((TextView) detail.findViewById(R.id.historic_description)).getText().toString());
        // The updated_at value is shown as day/month/year followed by hours:minutes.
        assertEquals("01/12/2026 20:15", ((TextView) detail.findViewById(R.id.historic_date)).getText().toString());

        // The floating button on the tab opens the create screen.
        click(main, R.id.fab);
        assertStarted(CreateHistoricActivity.class);
    }

    @Test
    public void aFailureShowsTheEmptyViewAndOffersToRetry() throws Exception {
        System.setProperty("plp.api", "http://127.0.0.1:1");
        storePerson();
        startService();
        final MainActivity main = historicTab();
        // A failed load shows the historicRetry dialog and swaps the list for the no-data view.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("historicRetry") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.historic_list_no_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.historic_list_list).getVisibility());

        // Once plp.api points back at the working server, a tap on the no-data view loads again
        // and shows the new entry.
        System.setProperty("plp.api", server.url());
        entry("MARIA2024", "Ameaça por telefone");
        click(main, R.id.historic_list_no_data);
        final ListView list = main.findViewById(R.id.historic_list_list);
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void aFailureAfterTheScreenWasLeftAsksOnItsReturn() throws Exception {
        storePerson();
        startService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        click(main, R.id.menu_historic);
        HistoricListFragment historic = (HistoricListFragment) MainActivityTest.shown(main, HistoricListFragment.class);

        // left, its state saved, when a load fails
        controller.pause().saveInstanceState(new Bundle()).stop();
        // The failing address is set only after the first load, so only the retry below fails.
        System.setProperty("plp.api", "http://127.0.0.1:1");
        // retry is called directly because nothing on a stopped screen can be clicked.
        historic.retry();
        final View noData = main.findViewById(R.id.historic_list_no_data);
        // While the activity is stopped only the empty view is checked; the historicRetry dialog
        // is awaited after start and resume, when fragment transactions are allowed again.
        await(() -> noData.getVisibility() == View.VISIBLE);
        controller.start().resume();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("historicRetry") != null);
    }
}

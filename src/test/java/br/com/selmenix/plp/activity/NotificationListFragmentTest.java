/*
 * Checks the notifications tab that a PLP sees. When nothing is stored, it shows the empty view.
 * Otherwise it lists the stored NotificationModel rows in storage order, and each row opens
 * NotificationActivity with that message's details. notificationsTab seeds the PLP role and
 * reaches the tab, so tests store their notifications before calling it. openRow then turns a row
 * click into a running detail activity.
 */
package br.com.selmenix.plp.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.model.PLP;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationListFragmentTest extends PLPTestBase {

    private MainActivity notificationsTab() {
        // The role is saved before the activity is built so that the notifications tab exists
        // among the menu items.
        new PLPDB(app).savePLP(new PLP("voluntaria", "plp-senha"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.menu_notifications);
        MainActivityTest.shown(main, NotificationListFragment.class);
        return main;
    }

    private NotificationActivity openRow(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.notification_list_list);
        // The ListView is not laid out in the test, so populateItems creates its child views
        // before getChildAt can find a row.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
        // The intent that the row click started is reused to build the detail activity, so it gets
        // the same extras the app passed.
        return Robolectric.buildActivity(NotificationActivity.class, assertStarted(NotificationActivity.class)).setup().get();
    }

    private static String text(NotificationActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutMessagesShowsTheEmptyView() {
        MainActivity main = notificationsTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.notification_list_no_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.notification_list_list).getVisibility());
    }

    @Test
    public void listsTheMessagesInOrderAndOpensEach() {
        PLPDB db = new PLPDB(app);
        // The first message carries coordinates and the second has none, which decides whether the
        // maps button shows in each detail.
        db.storeNotification(new NotificationModel("panel", "Maria precisa de ajuda", null, "-30.03", "+5551999990001", "-51.23", "Maria", "false"));
        db.storeNotification(new NotificationModel("panel", "Chamado encerrado", null, null, "+5551999990001", null, "Maria", "true"));
        MainActivity main = notificationsTab();
        ListView list = main.findViewById(R.id.notification_list_list);
        assertEquals(2, list.getAdapter().getCount());
        // Items keep insertion order, so the second stored message sits at position 1.
        assertEquals("Chamado encerrado", ((NotificationModel) list.getAdapter().getItem(1)).getMessage());

        NotificationActivity detail = openRow(main, 0);
        assertEquals("Maria precisa de ajuda", text(detail, R.id.notification_message));
        assertEquals("+5551999990001", text(detail, R.id.notification_phone));
        assertEquals("Maria", text(detail, R.id.notification_name));
        // The expected date is read back from PLPDB rather than written out, since the test never
        // sets one.
        assertEquals(db.getNotificationList().get(0).getDate(), text(detail, R.id.notification_date));
        // A fake activity that answers VIEW intents with the geo scheme is registered so the maps
        // button has a target to start.
        ComponentName maps = new ComponentName("com.example.maps", "Maps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        click(detail, R.id.notification_maps);
        // The geo URI puts latitude before longitude and repeats both in the q parameter, with the
        // sender's name in parentheses.
        assertEquals("geo:-30.03,-51.23?q=-30.03,-51.23(Maria)", shadowOf(app).getNextStartedActivity().getDataString());

        // A message without coordinates hides the maps button.
        assertEquals(View.GONE, openRow(main, 1).findViewById(R.id.notification_maps).getVisibility());
    }
}

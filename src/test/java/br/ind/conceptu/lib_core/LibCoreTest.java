/*
 * Exercises the lib_core helpers as the app uses them. It covers PLPDB storage across instances,
 * the confirm, retry and progress dialogs, and OnHoldListener's second ticks. It also covers
 * location formatting, SMS sending with its result listeners, the social and YouTube helpers, and
 * date differences. Listeners write into the shared events list, and the assertions compare it in
 * order.
 */
package br.ind.conceptu.lib_core;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.activity.RoleDefinitionActivity;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.model.PLP;
import br.ind.conceptu.lib_core.dialog.ConfirmDialogFragment;
import br.ind.conceptu.lib_core.dialog.MyProgressDialog;
import br.ind.conceptu.lib_core.dialog.RetryDialogFragment;
import br.ind.conceptu.lib_core.listners.OnHoldListener;
import br.ind.conceptu.lib_core.util.LocationUtils;
import br.ind.conceptu.lib_core.util.SmsUtils;
import br.ind.conceptu.lib_core.util.SocialUtils;
import br.ind.conceptu.lib_core.util.Utils;
import br.ind.conceptu.lib_core.util.YoutubeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// OnHoldListener reads System.currentTimeMillis(): instrumented, it follows Robolectric's clock
@Config(instrumentedPackages = "br.ind.conceptu.lib_core.listners")
public class LibCoreTest extends PLPTestBase {

    /**
     * JUnit builds a new instance for every test method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void dbKeepsObjectsAndListsAcrossInstances() {
        // Each call uses a new PLPDB, so the values must come from storage rather than from one
        // instance's memory.
        new PLPDB(app).storeNotification(new NotificationModel("panel", "primeira", null, null, null, null, null, null));
        new PLPDB(app).storeNotification(new NotificationModel("panel", "segunda", null, null, null, null, null, null));
        List<NotificationModel> stored = new PLPDB(app).getNotificationList();
        assertEquals("primeira", stored.get(0).getMessage());
        assertEquals("segunda", stored.get(1).getMessage());

        // The scanner is on by default until it is set off.
        assertTrue(new PLPDB(app).isScannerEnabled());
        new PLPDB(app).setScannerEnabled(false);
        assertFalse(new PLPDB(app).isScannerEnabled());

        // A role counts as defined when either a PLP or a person is stored, and removing the PLP
        // clears it again.
        assertFalse(new PLPDB(app).hasRoleDefined());
        new PLPDB(app).savePLP(new PLP("voluntaria", "plp-senha"));
        assertTrue(new PLPDB(app).hasRoleDefined());
        new PLPDB(app).removePLP();
        assertFalse(new PLPDB(app).hasRoleDefined());
        storePerson();
        assertTrue(new PLPDB(app).hasRoleDefined());
    }

    @Test
    public void dialogsCallTheirListeners() {
        ActivityController<RoleDefinitionActivity> controller = Robolectric.buildActivity(RoleDefinitionActivity.class).setup();
        RoleDefinitionActivity activity = controller.get();
        new ConfirmDialogFragment("Apagar?", (dialog, which) -> events.add("confirmed")).show(activity.getSupportFragmentManager(), null);
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Apagar?", shadowOf(confirm).getMessage());
        // Positive on the confirm dialog records confirmed. Negative on the retry dialog must
        // close it without calling its listener, so events ends up holding only confirmed.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        new RetryDialogFragment((dialog, which) -> events.add("retried")).show(activity.getSupportFragmentManager(), null);
        idle();
        AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.want_retry), shadowOf(retry).getMessage());
        retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(retry.isShowing());
        assertEquals(Arrays.asList("confirmed"), events);

        new MyProgressDialog(activity).show();
        // The progress dialog cannot be cancelled by the user.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());

        // turned while they show, the screen makes them again
        new ConfirmDialogFragment("Apagar?", (dialog, which) -> events.add("confirmed")).show(activity.getSupportFragmentManager(), "confirm");
        new RetryDialogFragment((dialog, which) -> events.add("retried")).show(activity.getSupportFragmentManager(), "retry");
        idle();
        // After recreation both dialog fragments must be back in the fragment manager; the
        // listeners passed in are not checked again.
        activity = controller.recreate().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("confirm") instanceof ConfirmDialogFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("retry") instanceof RetryDialogFragment);
    }

    @Test
    public void onHoldListenerTicksEachNewSecondAndReportsTheRelease() {
        View view = new View(app);
        // Each override calls super first and then records, so events follows the listener's own
        // call order.
        view.setOnTouchListener(new OnHoldListener() {
            @Override
            public void onSecondsTick(int seconds) {
                super.onSecondsTick(seconds);
                events.add("tick " + seconds);
            }

            @Override
            public void onViewReleased(int seconds) {
                super.onViewReleased(seconds);
                events.add("released " + seconds);
            }
        });
        // Every event shares this down time, and each event's own time is read after the clock
        // moves.
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // These are the waits before each event, placing the down at 0 ms, the moves at 1000 and
        // 1500 ms, and the up at 2500 ms.
        long[] waits = {0, 1000, 500, 1000};
        for (int i = 0; i < actions.length; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waits[i]));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], 0, 0, 0));
        }
        // The down ticks second 0 and the move at 1000 ms ticks second 1. The move at 1500 ms is
        // still in second 1 and adds nothing. The up at 2500 ms reports the release as 2, and tick
        // 2 comes after it.
        assertEquals(Arrays.asList("tick 0", "tick 1", "released 2", "tick 2"), events);
    }

    @Test
    public void locationToAddress() {
        Location location = new Location("gps");
        location.setLatitude(-30.03);
        location.setLongitude(-51.23);
        // A null location yields no address text rather than an exception.
        assertEquals("", LocationUtils.locationToAddress(app, null));
        // Coordinates are written latitude first and comma-separated after the loc: prefix.
        assertEquals("maps.google.com/maps?q=loc:-30.03,-51.23", LocationUtils.locationToAddress(app, location));
    }

    @Test
    public void smsIsSentAndItsListenerHearsTheResult() throws Exception {
        // the phone's SMS service, which divideMessage asks for the subscription: the first one
        Class<?> service = Class.forName("com.android.internal.telephony.ISms");
        // Calls returning int answer 1, calls returning boolean answer false, and all others
        // answer null.
        Object sms = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
        // Turning the cache on lets TelephonyManager use the sISms static set next, so
        // divideMessage reaches the proxy.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", sms);

        SmsUtils.SmsSendListener listener = new SmsUtils.SmsSendListener() {
            public void onSuccess() { events.add("success"); }
            public void onFailure(String errorCode) { events.add("failure"); }
            public void onRadioOff() { events.add("radio off"); }
            public void onNullPDU() { events.add("null pdu"); }
            public void onNoService() { events.add("no service"); }
            public void onDelivered() { events.add("delivered"); }
        };
        // The last argument is the delivery listener; its return value is not checked here.
        SmsUtils.send(app, "+5551999990001", "Socorro", listener, (intent, context) -> {
            events.add("received");
            return false;
        });
        ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals("+5551999990001", sent.getDestinationAddress());
        assertEquals(Arrays.asList("Socorro"), sent.getParts());
        // A short text goes out as one part, with one sent intent and one delivery intent.
        assertEquals(1, sent.getSentIntents().size());
        // Firing the sent intent with RESULT_OK must reach only onSuccess, once idle() lets the
        // receiver run.
        sent.getSentIntents().get(0).send(app, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList("success"), events);
        // the receive listener hears the delivery
        sent.getDeliveryIntents().get(0).send(app, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList("success", "received"), events);
        // removeSendListener reports true here because send kept the listener registered until
        // now.
        assertTrue(SmsUtils.removeSendListener(listener));
    }

    @Test
    public void socialUtilsOpenTheirScreens() {
        RoleDefinitionActivity activity = Robolectric.buildActivity(RoleDefinitionActivity.class).setup().get();
        // A fake share target is registered for a plain-text SEND intent, so twitter resolves to
        // it and starts it by component.
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.composer.ComposerActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), twitter);
        SocialUtils.twitter(activity);
        assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity"),
                shadowOf(app).getNextStartedActivity().getComponent());

        SocialUtils.googlePlus(activity);
        // googlePlus starts an activity whose shared text ends with the expected tag.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith("brazil2014"));
        SocialUtils.rateApp(activity);
        // rateApp opens the market page of the app's own package.
        assertEquals("market://details?id=br.com.selmenix.plp", shadowOf(app).getNextStartedActivity().getDataString());
        SocialUtils.likePage(activity);
        // likePage targets the Facebook app's package.
        assertEquals("com.facebook.katana", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void youtubeThumbsAndDateDiffs() {
        // The default size uses default.jpg and HQ uses hqdefault.jpg, under the same video id
        // path.
        assertEquals("http://img.youtube.com/vi/abc/default.jpg", YoutubeUtils.getThumbUrl("abc"));
        assertEquals("http://img.youtube.com/vi/abc/hqdefault.jpg", YoutubeUtils.getThumbUrl("abc", YoutubeUtils.VideoSize.HQ));
        // dateDiff is the absolute difference in milliseconds, so 5000 and 1000 give 4000 in
        // either order.
        assertEquals(4000, Utils.dateDiff(new Date(1000), new Date(5000)));
        assertEquals(4000, Utils.dateDiff(new Date(5000), new Date(1000)));
        // getDiff of null gives 0.
        assertEquals(0, Utils.getDiff(null));
    }
}

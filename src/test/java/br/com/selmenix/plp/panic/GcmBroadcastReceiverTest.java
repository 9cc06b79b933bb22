/*
 * Simulates push messages through the RECEIVE broadcast and checks what the receiver does with
 * them. It stores and notifies each message, hands it to GcmIntentService, and ends a running
 * panic when finish_panic is true. push builds the intent with the extras the receiver reads; lat,
 * lng and finishPanic vary between tests and the other extras stay fixed.
 */
package br.com.selmenix.plp.panic;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.activity.NotificationActivity;
import br.com.selmenix.plp.model.NotificationModel;
import br.com.selmenix.plp.utils.IntentUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GcmBroadcastReceiverTest extends PLPTestBase {

    /**
     * lat and lng may be null for a message without location, and finishPanic is passed as the
     * string true or false.
     */
    static Intent push(String message, String lat, String lng, String finishPanic) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        intent.putExtra("from", "panel");
        intent.putExtra("message", message);
        intent.putExtra("name", "Maria da Silva");
        intent.putExtra("phone", "+5551999990001");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("finish_panic", finishPanic);
        return intent;
    }

    @Test
    public void aMessageIsStoredAndNotifiedAndItsTapOpensIt() {
        // The service started when the app was created is taken off the queue first, so the next
        // started service read below is the one this broadcast caused.
        shadowOf(app).getNextStartedService(); // PLPApp's PanicTriggerService
        app.sendBroadcast(push("Maria precisa de ajuda", "-30.03", "-51.23", "false"));
        idle();
        List<NotificationModel> stored = new PLPDB(app).getNotificationList();
        assertEquals(1, stored.size());
        assertEquals("Maria precisa de ajuda", stored.get(0).getMessage());

        // The tap intent of the first notification must target NotificationActivity and carry the
        // message, which IntentUtils reads back.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Maria precisa de ajuda", IntentUtils.getNotification(tap).getMessage());

        // the wakeful service gets the message and releases the wake lock
        Intent service = shadowOf(app).getNextStartedService();
        // The next started service must be GcmIntentService, with the message extra copied over.
        assertEquals(GcmIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("Maria precisa de ajuda", service.getStringExtra("message"));
        // handleIntent runs the service's work on the test thread, so any exception raised there
        // fails the test.
        Robolectric.buildIntentService(GcmIntentService.class, service).create().handleIntent();
    }

    @Test
    public void finishPanicCancelsTheRunningPanic() {
        startService();
        storePerson();
        // The pre-panic stage is entered first and then the full panic, to reach the isPanic state
        // that the broadcast must end.
        PanicTriggerService.startPrePanic(app);
        PanicTriggerService.startPanic(app);
        assertTrue(PanicTriggerService.isPanic());

        // A message with no coordinates and finish_panic set to true ends the panic.
        app.sendBroadcast(push("A central encerrou o chamado", null, null, "true"));
        idle();
        assertFalse(PanicTriggerService.isPanic());
    }
}

// An example of lib_core's calls that the app doesn't make itself, and of the app's LogFile.log, which
// nothing calls. Under Robolectric, the host here, it plays the calling app, and the phone's part where
// a call needs one (the SMS service, the geocoder, a Twitter app), and prints what each call gives back
// or starts. Run: mvn -q test-compile exec:exec -Dhost.main=br.com.selmenix.plp.host.Example
package br.com.selmenix.plp.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.utils.LogFile;
import br.ind.conceptu.lib_core.dialog.ConfirmDialogFragment;
import br.ind.conceptu.lib_core.util.LocationUtils;
import br.ind.conceptu.lib_core.util.SmsUtils;
import br.ind.conceptu.lib_core.util.SocialUtils;
import br.ind.conceptu.lib_core.util.YoutubeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

public class Example {

    /**
     * Start.run exits with status 0 only when Calls.run passed, so a failing call shows in the
     * status as well as in the printed trace.
     */
    public static void main(String[] args) {
        Start.run(Calls.class);
    }

    /** The phone's geocoder: it knows the address of one position. */
    @Implements(Geocoder.class)
    public static class KnownPlace {

        /**
         * The position is matched with exact double equality, so only the very literals that run
         * sets on its known Location get the one address. Any other position, even one off in the
         * last digit, gets an empty list. maxResults is not read.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (latitude != -30.0346 || longitude != -51.2177) {
                return Collections.emptyList();
            }
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, "Praça Marechal Deodoro, Centro Histórico");
            address.setSubAdminArea("Porto Alegre");
            return Collections.singletonList(address);
        }
    }

    /**
     * With KnownPlace as Geocoder's shadow, every getFromLocation made in this run is answered by
     * KnownPlace.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = KnownPlace.class)
    public static class Calls {

        private FragmentActivity activity;

        @Test
        public void run() throws Exception {
            activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

            // the phone's SMS service, which divideMessage asks for the subscription: the first one
            Class<?> service = Class.forName("com.android.internal.telephony.ISms");
            // Every int method of the proxy answers 1 and every boolean one false. Any other
            // method, void or object, gets null.
            Object sms = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                    (proxy, method, args) -> method.getReturnType() == int.class ? 1 : method.getReturnType() == boolean.class ? false : null);
            // Both fields are static, so the proxy stays in TelephonyManager for the rest of this
            // run.
            ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
            ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", sms);
            SmsUtils.SmsSendListener sendListener = new SmsUtils.SmsSendListener() {
                public void onSuccess() { System.out.println("  send listener: onSuccess"); }
                public void onFailure(String errorCode) { System.out.println("  send listener: onFailure " + errorCode); }
                public void onRadioOff() { System.out.println("  send listener: onRadioOff"); }
                public void onNullPDU() { System.out.println("  send listener: onNullPDU"); }
                public void onNoService() { System.out.println("  send listener: onNoService"); }
                public void onDelivered() { System.out.println("  send listener: onDelivered"); }
            };
            // Prints the action extra of each intent it gets, and always returns false.
            SmsUtils.SmsReceiveListener receiveListener = (Intent intent, Context context) -> {
                System.out.println("  receive listener: onReceived " + intent.getStringExtra("action"));
                return false;
            };
            // Each pass reads the params of its own send before the next send replaces them as the
            // last sent message.
            for (String number : new String[]{"+5551999990001", "+5551999990002"}) {
                SmsUtils.send(activity, number, "Preciso de ajuda, me ligue.", sendListener, receiveListener);
                ShadowSmsManager.TextMultipartParams sent = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
                System.out.println("SmsUtils.send: SmsManager sends " + sent.getParts() + " to " + sent.getDestinationAddress()
                        + "; the phone fires its sent and delivered intents");
                // Only index 0 of the sent and delivery intent lists is fired, with RESULT_OK.
                // Each number therefore gets one sent and one delivered result, however many parts
                // getParts holds.
                sent.getSentIntents().get(0).send(activity, Activity.RESULT_OK, null);
                sent.getDeliveryIntents().get(0).send(activity, Activity.RESULT_OK, null);
                // The PendingIntents' broadcasts are delivered only when the main looper idles, so
                // this number's listener lines print before the next send.
                shadowOf(Looper.getMainLooper()).idle();
            }

            // The known position reuses the exact literals KnownPlace compares against. The
            // unknown one differs, and null is a third case, printed in quotes so an empty result
            // stays visible.
            Location known = new Location("gps");
            known.setLatitude(-30.0346);
            known.setLongitude(-51.2177);
            Location unknown = new Location("gps");
            unknown.setLatitude(-29.9);
            unknown.setLongitude(-51.1);
            System.out.println("LocationUtils.locationToAddress, a position the geocoder knows: " + LocationUtils.locationToAddress(activity, known));
            System.out.println("LocationUtils.locationToAddress, one it doesn't: " + LocationUtils.locationToAddress(activity, unknown));
            System.out.println("LocationUtils.locationToAddress, none: \"" + LocationUtils.locationToAddress(activity, null) + "\"");

            // a Twitter app, which takes shared text
            ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
            // CATEGORY_DEFAULT is added because an implicit intent started as an activity resolves
            // only against filters that carry it.
            IntentFilter share = new IntentFilter(Intent.ACTION_SEND, "text/plain");
            share.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, share);
            // Each call is followed at once by started, which reads the started intents off the
            // queue in the same order.
            SocialUtils.twitter(activity);
            started("SocialUtils.twitter");
            SocialUtils.googlePlus(activity);
            started("SocialUtils.googlePlus");
            SocialUtils.rateApp(activity);
            started("SocialUtils.rateApp");
            SocialUtils.likePage(activity);
            started("SocialUtils.likePage");

            System.out.println("YoutubeUtils.getThumbUrl(\"k9Qx2LmP4tA\"): " + YoutubeUtils.getThumbUrl("k9Qx2LmP4tA"));
            System.out.println("YoutubeUtils.getThumbUrl(\"k9Qx2LmP4tA\", HQ): " + YoutubeUtils.getThumbUrl("k9Qx2LmP4tA", YoutubeUtils.VideoSize.HQ));

            new ConfirmDialogFragment("Apagar este registro?", (dialog, which) -> System.out.println("  its listener was called"))
                    .show(activity.getSupportFragmentManager(), null);
            // show commits the fragment transaction asynchronously, and idling runs it so the
            // dialog exists before getLatestAlertDialog is asked.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("ConfirmDialogFragment shows \"" + shadowOf(confirm).getMessage() + "\"; "
                    + confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " is pressed");
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The button's click reaches the listener through a message posted to the main looper,
            // so idling again makes its line print here.
            shadowOf(Looper.getMainLooper()).idle();

            LogFile.log("Sensor ativado", LogType.SCANNER, activity);
            LogFile.log("Chamado cancelado", LogType.CALLED, activity);
            System.out.println("LogFile.log, twice; plp.txt holds:");
            // Read as UTF-8 lines from the root of external storage. If plp.txt is not there,
            // readAllLines throws and run fails.
            for (String line : Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "plp.txt").toPath())) {
                System.out.println("  " + line);
            }
        }

        /**
         * Takes the oldest intent this activity started that has not been read yet. If the call
         * started nothing, the intent is null and building the line throws. Data and EXTRA_TEXT
         * are added only when present.
         */
        private void started(String call) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            System.out.println(call + " starts " + intent + (intent.getData() != null ? ", data: " + intent.getDataString() : "")
                    + (intent.hasExtra(Intent.EXTRA_TEXT) ? ", text: " + intent.getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
    }
}

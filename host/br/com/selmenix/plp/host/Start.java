// The start: runs the app in Robolectric, its host, as a phone would. PLPApp is created from the
// manifest, the service it starts is created and started, the MAIN activity is launched against the
// panel stand-in (stubs/server), and each screen it reaches is printed. Lines on standard input drive
// it: tap ID, type ID TEXT, hold ID SECONDS, grant, back, wait [SECONDS], quit; and the phone's own
// part: gps LAT LNG, gps off, power N, push KEY=VALUE;..., battery, notification. Each notification
// shown is printed once, and so is each toast.
package br.com.selmenix.plp.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.selmenix.plp.panic.PanicTriggerService;
import br.com.selmenix.plp.server.PanelServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class Start {

    /**
     * Runs Phone; quit, end of input or closing the last screen ends its test, and run then exits.
     */
    public static void main(String[] args) {
        run(Phone.class);
    }

    /** Runs a Robolectric class of host/ (Phone, Example's Calls) and prints its failures. */
    static void run(Class<?> host) {
        // JUnitCore runs the class on this thread. The exit status is 1 if any test failed, 0
        // otherwise.
        org.junit.runner.Result result = JUnitCore.runClasses(host);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // OnHoldListener reads System.currentTimeMillis(): instrumented, it follows the phone's clock
    @RunWith(RobolectricTestRunner.class)
    @Config(instrumentedPackages = "br.ind.conceptu.lib_core.listners")
    public static class Phone {

        /**
         * The open screens, newest first: peek is the screen shown and driven by input, open
         * pushes, and step pops the ones finishing.
         */
        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private Application app;
        /**
         * Toasts already printed, compared with ShadowToast's count so each one is printed only
         * once.
         */
        private int toasts;
        private Dialog dialog;
        /**
         * Notifications already printed, remembered by object. notification is the newest one
         * added, the one the notification command fires.
         */
        private final Set<Notification> notified = new HashSet<>();
        private Notification notification;
        /**
         * Handed to location requests on every step; it is null before any gps command and after
         * gps off.
         */
        private Location gps;
        private boolean screenOn = true;

        @Test
        public void run() throws Exception {
            // Port 0 lets the server pick a free port. Its url is published as plp.api before the
            // service and the first screen are built.
            PanelServer server = PanelServer.start(0);
            System.setProperty("plp.api", server.url());
            app = RuntimeEnvironment.getApplication();
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(playServices);
            // a maps app, which opens geo: positions
            ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
            geo.addCategory(Intent.CATEGORY_DEFAULT);
            geo.addDataScheme("geo");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
            // PLPApp.onCreate asked for PanicTriggerService, but Robolectric only records that.
            // Here the recorded intent is taken and the service is created and started with flags
            // 0 and start id 1.
            Robolectric.buildService(PanicTriggerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            // The first pass runs with an empty line, so the first screen is settled and printed
            // before any input is read.
            for (String line = ""; line != null && !line.equals("quit") && !screens.isEmpty(); line = in.readLine()) {
                // At most three words, so the third keeps the rest of the line with its spaces:
                // type msg hello there gives msg as the ID and hello there as the text.
                String[] words = line.trim().split(" ", 3);
                Activity screen = screens.peek().get();
                // The second word is looked up as an app id name for every command, gps and power
                // included. An unknown name finds no view, so tap, type and hold fall through to
                // the usage line.
                View view = words.length > 1 ? screen.findViewById(app.getResources().getIdentifier(words[1], "id", app.getPackageName())) : null;
                if (words[0].equals("tap") && view != null) {
                    // a touch lands on the nearest clickable view
                    while (!view.isClickable() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    // With no clickable ancestor the climb stops at the root, which is clicked
                    // anyway.
                    view.performClick();
                } else if (words[0].equals("type") && view instanceof TextView) {
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("grant") && shadowOf(screen).getLastRequestedPermission() != null) {
                    // All requested permissions are granted before the callback, so checks made
                    // inside onRequestPermissionsResult already see them.
                    String[] permissions = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                    int[] granted = new int[permissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    shadowOf(app).grantPermissions(permissions);
                    screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, permissions, granted);
                } else if (words[0].equals("hold") && view != null && words.length > 2 && words[2].matches("\\d+")) {
                    // hold ID 3 sends DOWN, then three times advances the clock one second and
                    // sends a MOVE, then sends UP about three seconds after DOWN. Every event
                    // keeps DOWN's time as its down time.
                    long down = SystemClock.uptimeMillis();
                    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
                    for (int i = 0; i < Integer.parseInt(words[2]); i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 0, 0, 0));
                    }
                    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                } else if (words[0].equals("back") && dialog != null && dialog.isShowing()) {
                    // While a printed dialog is showing, back goes to the dialog and not to the
                    // screen under it.
                    dialog.onBackPressed();
                } else if (words[0].equals("back")) {
                    screen.onBackPressed();
                } else if (words[0].equals("wait") && words.length > 1 && words[1].matches("\\d+")) {
                    // Each second advances the clock and runs one step. A bare wait matches no
                    // branch and is kept out of the usage line, so it only settles.
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        step();
                    }
                } else if (line.trim().matches("gps -?[\\d.]+ -?[\\d.]+")) {
                    // The regex runs on the whole trimmed line, so gps off never reaches here.
                    // Each later step delivers this position.
                    gps = new Location(LocationManager.GPS_PROVIDER);
                    gps.setLatitude(Double.parseDouble(words[1]));
                    gps.setLongitude(Double.parseDouble(words[2]));
                    shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                } else if (line.trim().equals("gps off")) {
                    gps = null;
                    shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
                } else if (words[0].equals("power") && words.length > 1 && words[1].matches("\\d+")) {
                    // Each press flips screenOn and idles after its broadcast, so every press is
                    // handled on its own: power 3 from on sends off, on, off.
                    for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                        screenOn = !screenOn;
                        app.sendBroadcast(new Intent(screenOn ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
                        shadowOf(Looper.getMainLooper()).idle();
                    }
                } else if (words[0].equals("push")) {
                    // The text after push is split on ; and each part on its first =. A part
                    // without = gets an empty value. push message=hi;lat=1 gives the extras
                    // message and lat.
                    Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
                    for (String extra : line.trim().substring(4).split(";")) {
                        String[] pair = extra.trim().split("=", 2);
                        push.putExtra(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                    app.sendBroadcast(push);
                } else if (words[0].equals("battery")) {
                    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
                } else if (words[0].equals("notification") && notification != null) {
                    // With no notification printed yet, this branch is skipped and the usage line
                    // prints.
                    notification.contentIntent.send();
                } else if (!words[0].isEmpty() && !words[0].equals("wait")) {
                    System.out.println("? tap ID | type ID TEXT | hold ID SECONDS | grant | back | wait [SECONDS] | quit"
                            + " | gps LAT LNG | gps off | power N | push KEY=VALUE;... | battery | notification");
                }
                // Every line, even an unknown one, is followed by settling and printing.
                settle();
                print();
            }
            server.stop();
        }

        private void open(Intent intent) throws ClassNotFoundException {
            // The current top is paused and stopped first, so only the new screen is resumed. step
            // restarts it once the new one finishes.
            if (!screens.isEmpty()) {
                screens.peek().pause().stop();
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup());
        }

        /** Runs the looper a while (the network answers on its own threads) and follows the screens. */
        private void settle() throws Exception {
            // Thirty steps of about 50 ms real time each give threads off the looper about one and
            // a half seconds, while the looper clock does not move.
            for (int i = 0; i < 30; i++) {
                step();
            }
        }

        /** Runs the looper once, gives the location requests the GPS position, runs a started service and follows the screens. */
        private void step() throws Exception {
            // idle runs only what is already due. The position is handed out as a copy, so a
            // listener that changes it leaves gps as set.
            shadowOf(Looper.getMainLooper()).idle();
            if (gps != null) {
                shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(new Location(gps));
            }
            // At most one started service runs per step, synchronously from create to destroy. It
            // must be an IntentService, or asSubclass throws.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Class<? extends IntentService> type = Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class);
                Robolectric.buildIntentService(type, service).create().handleIntent().destroy();
            }
            // An activity of the app's own package becomes the new top. Other intents are only
            // printed, except the permission request, which print reports as asks for.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                open(started);
            } else if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                System.out.println("(opens " + started + ")");
            }
            // The screen below each finishing one is brought back through restart, start and
            // resume. The loop repeats if that screen is finishing too.
            while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                screens.pop().pause().stop().destroy();
                if (!screens.isEmpty()) {
                    screens.peek().restart().start().resume();
                }
            }
            Thread.sleep(50);
        }

        private void print() {
            if (screens.isEmpty()) {
                System.out.println("== the app closed");
                return;
            }
            Activity screen = screens.peek().get();
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            print(screen.getWindow().getDecorView(), "  ");
            // If several toasts came since the last print, only the latest one's text is printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dialog is printed once, when a showing one differs from the last printed, and it
            // then stays the back target.
            if (latest != null && latest.isShowing() && latest != dialog) {
                dialog = latest;
                print(latest.getWindow().getDecorView(), "  dialog: ");
            }
            for (Notification shown : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
                if (notified.add(shown)) {
                    notification = shown;
                    System.out.println("  notification: " + shown.extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            }
            // The last request stays recorded, so it is printed after every line until the screen
            // finishes.
            if (shadowOf(screen).getLastRequestedPermission() != null && !screen.isFinishing()) {
                System.out.println("  asks for " + Arrays.toString(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
            }
        }

        private void print(View view, String indent) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only a positive id whose top byte is 0x7f is looked up by name; other views print
            // with no id.
            String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence hint = text.length() == 0 ? text.getHint() : null;
                if (text.length() > 0 || hint != null) {
                    System.out.println(indent + (id == null ? "" : "[" + id + "] ") + view.getClass().getSimpleName()
                            + " \"" + text.getText() + "\"" + (hint == null ? "" : " (" + hint + ")"));
                }
            } else if (id != null && (!(view instanceof ViewGroup) || view.isClickable())) {
                // Other views print only when they have an id, and a ViewGroup only when it is
                // clickable, which keeps plain layout containers out.
                System.out.println(indent + "[" + id + "] " + view.getClass().getSimpleName());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    // Children keep the same indent, so the listing is flat and in layout order.
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}

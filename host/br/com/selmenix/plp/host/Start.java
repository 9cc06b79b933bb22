// The start: runs the app in Robolectric, its host, as a phone would. PLPApp is created from the
// manifest, the service it starts is created and started, the MAIN activity is launched against the
// panel stand-in (stubs/server), and each screen it reaches is printed. Lines on standard input drive
// it: tap ID, type ID TEXT, grant, back, wait, quit.
package br.com.selmenix.plp.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

public class Start {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Phone {

        private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        private Application app;
        private CharSequence toast;
        private Dialog dialog;

        @Test
        public void run() throws Exception {
            PanelServer server = PanelServer.start(0);
            System.setProperty("plp.api", server.url());
            app = RuntimeEnvironment.getApplication();
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            shadowOf(app.getPackageManager()).installPackage(playServices);
            Robolectric.buildService(PanicTriggerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line = ""; line != null && !line.equals("quit") && !screens.isEmpty(); line = in.readLine()) {
                String[] words = line.trim().split(" ", 3);
                Activity screen = screens.peek().get();
                View view = words.length > 1 ? screen.findViewById(app.getResources().getIdentifier(words[1], "id", app.getPackageName())) : null;
                if (words[0].equals("tap") && view != null) {
                    view.performClick();
                } else if (words[0].equals("type") && view instanceof TextView) {
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("grant") && shadowOf(screen).getLastRequestedPermission() != null) {
                    String[] permissions = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
                    int[] granted = new int[permissions.length];
                    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                    shadowOf(app).grantPermissions(permissions);
                    screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, permissions, granted);
                } else if (words[0].equals("back")) {
                    screen.onBackPressed();
                } else if (!words[0].isEmpty() && !words[0].equals("wait")) {
                    System.out.println("? tap ID | type ID TEXT | grant | back | wait | quit");
                }
                settle();
                print();
            }
            server.stop();
        }

        private void open(Intent intent) throws ClassNotFoundException {
            if (!screens.isEmpty()) {
                screens.peek().pause().stop();
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, intent).setup());
        }

        /** Runs the looper a while (the network answers on its own threads) and follows the screens. */
        private void settle() throws Exception {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent started = shadowOf(app).getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && started.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(started);
                } else if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    System.out.println("(opens " + started + ")");
                }
                while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
                    screens.pop().pause().stop().destroy();
                    if (!screens.isEmpty()) {
                        screens.peek().restart().start().resume();
                    }
                }
                Thread.sleep(50);
            }
        }

        private void print() {
            if (screens.isEmpty()) {
                System.out.println("== the app closed");
                return;
            }
            Activity screen = screens.peek().get();
            System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
            print(screen.getWindow().getDecorView(), "  ");
            if (ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast() != toast) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest != dialog) {
                dialog = latest;
                print(latest.getWindow().getDecorView(), "  dialog: ");
            }
            if (shadowOf(screen).getLastRequestedPermission() != null && !screen.isFinishing()) {
                System.out.println("  asks for " + Arrays.toString(shadowOf(screen).getLastRequestedPermission().requestedPermissions));
            }
        }

        private void print(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence hint = text.length() == 0 ? text.getHint() : null;
                if (text.length() > 0 || hint != null) {
                    System.out.println(indent + (id == null ? "" : "[" + id + "] ") + view.getClass().getSimpleName()
                            + " \"" + text.getText() + "\"" + (hint == null ? "" : " (" + hint + ")"));
                }
            } else if (id != null && (!(view instanceof ViewGroup) || view.isClickable())) {
                System.out.println(indent + "[" + id + "] " + view.getClass().getSimpleName());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent);
                }
            }
        }
    }
}

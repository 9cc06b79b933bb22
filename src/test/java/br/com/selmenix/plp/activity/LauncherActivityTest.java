/*
 * Tests the start screen. With Play Services installed, the launcher registers for push, requests
 * location permissions, and opens RoleDefinitionActivity once they are answered. The tests also
 * cover a denied request, which is explained in a dialog before asking again; a registration that
 * fails with no network and is retried from the error view; and a device without Play Services,
 * where a toast is shown and nothing starts.
 */
package br.com.selmenix.plp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;

import br.com.selmenix.plp.PLPTestBase;
import br.com.selmenix.plp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LauncherActivityTest extends PLPTestBase {

    /**
     * The permissions the launcher is expected to request, in the order it requests them.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.LOCATION_HARDWARE};

    /**
     * Without this package the launcher treats Play Services as missing, as the last test shows.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void registersAsksForLocationAndOpensRoleChoice() throws Exception {
        installPlayServices();
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The permission request comes only after registration, which runs off the main thread, so
        // the test waits for it.
        await(() -> shadowOf(launcher).getLastRequestedPermission() != null);
        assertArrayEquals(PERMISSIONS, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        Intent request = shadowOf(app).getNextStartedActivity();
        // Robolectric records the permission request as a started activity with this action, which
        // receiveResult answers below.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());

        // a denial, also one never to be asked again, is explained first; its confirm asks again
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        shadowOf(launcher).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        // With all three denied nothing starts yet; the explaining dialog's positive button leads
        // to a second request.
        assertNull(shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());

        // Answered directly; two of the three granted is enough to move on to the role choice.
        launcher.onRequestPermissionsResult(1, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertStarted(RoleDefinitionActivity.class);

        // the id is stored: the next start goes straight on
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertStarted(RoleDefinitionActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void failedRegistrationShowsTheErrorAndRetryTriesAgain() throws Exception {
        installPlayServices();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        // The active network is saved so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, registration fails and the error view is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        final View error = launcher.findViewById(R.id.launcher_error);
        await(() -> error.getVisibility() == View.VISIBLE);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(launcher, R.id.launcher_retry);
        await(() -> shadowOf(launcher).getLastRequestedPermission() != null);
    }

    @Test
    public void withoutPlayServicesShowsTheToastAndStays() {
        // With no Play Services package installed, the toast names Play Services, and the launcher
        // stays open, starts nothing and keeps its error view hidden.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Google Play Services"));
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(View.GONE, launcher.findViewById(R.id.launcher_error).getVisibility());
    }
}

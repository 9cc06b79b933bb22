/*
 * Decides, at app start, whether the device can go on to RoleDefinitionActivity. A stored push
 * registration id sends it there at once. Otherwise Play Services must be present, a background
 * task registers the device, and the three location permissions must be granted before leaving. A
 * failed registration reveals an error panel whose retry button runs the registration again. A
 * denied permission brings back the rationale dialog, whose confirm button asks again.
 */
package br.com.selmenix.plp.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import br.com.selmenix.plp.R;
import br.ind.conceptu.lib_core.util.GCMUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class LauncherActivity extends AppCompatActivity {

    private static final String TAG = LauncherActivity.class.getName();

    private static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String LOCATION_HARDWARE = "android.permission.LOCATION_HARDWARE";
    /**
     * All three permissions are checked together and requested together. REQUEST_PERMS ties the
     * request to the case handled in onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, LOCATION_HARDWARE};
    private static final int REQUEST_PERMS = 1;

    /**
     * Error panel that only initialSetup makes visible, when the registration task yields no id.
     */
    @BindView(R.id.launcher_error)
    View container;

    /**
     * Filled from GCMUtils on start and replaced by the task's result after registration.
     */
    private String registerId;

    //region Life-cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);

        // A stored id skips both registration and the location permission check, and goes straight
        // to proceedLogin.
        registerId = GCMUtils.getRegistrationId(this);
        if (registerId.isEmpty()) {

            if (GCMUtils.checkPlayServices(this)) {
                // The lookup is repeated after the Play Services check, this time with the
                // application context.
                registerId = GCMUtils.getRegistrationId(getApplicationContext());
                if (registerId.isEmpty()) {
                    initialSetup();
                } else {
                    proceedLogin();
                }
            } else {
                // Without Play Services the activity stays open showing only the toast, and
                // nothing registers or navigates.
                Log.i(TAG, "No valid Google Play Services APK found.");
                Toast.makeText(this, "Você precisa atualizar o \"Google Play Services\" e abrir o PLP novamente", Toast.LENGTH_LONG).show();
            }

        } else {
            proceedLogin();

        }
    }

    private void initialSetup() {

        // The dialog is dismissed in onPostExecute, after the task has finished, whatever its
        // result.
        final ProgressDialog progressDialog = ProgressDialog.show(LauncherActivity.this, "PLP", "Aguarde um momento");

        new GCMUtils.GCMRegisterTask(this) {
            @Override
            protected void onPostExecute(Void v) {

                progressDialog.dismiss();

                registerId = getRegisterId();

                // TextUtils.isEmpty counts both null and "" as a failed registration.
                if (TextUtils.isEmpty(registerId)) {
                    container.setVisibility(View.VISIBLE);
                } else {
                    checkPermission();
                }
            }
        }.execute();
    }

    private void proceedLogin() {
        // Finishing first removes the launcher from the back stack, so Back from the next screen
        // does not return here.
        finish();
        Intent intent = new Intent(this, RoleDefinitionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.launcher_retry)
    public void onRetryClick() {
        // A retry starts a new progress dialog and a new registration task.
        initialSetup();
    }
    //endregion

    //region Permission logic
    private void checkPermission() {

        // Starts true and is ANDed with each check. For example, fine granted but coarse denied
        // gives false, and all three are then requested again.
        boolean granted = true;

        for(String permission : PERMISSIONS) {
            granted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }

        if (granted) {
            proceedLogin();
        } else {

            // Only the fine location permission decides whether the explanation is shown before
            // the system prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, ACCESS_FINE_LOCATION)) {
                askPermissionMessage();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMS);
            }

        }

    }

    private void askPermissionMessage() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ask_permissions)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(LauncherActivity.this, PERMISSIONS, REQUEST_PERMS);
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMS:

                // Only the first result is read, which belongs to ACCESS_FINE_LOCATION as the
                // first entry of PERMISSIONS. An empty array, which Android returns when the
                // request is interrupted, counts as a denial.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (granted) {
                    proceedLogin();
                } else {
                    // A denial shows the rationale, whose confirm asks again: asking at once would
                    // loop without end once the user picked "never ask again".
                    askPermissionMessage();
                }

                // Any other request code falls out of the switch without doing anything.
                return;
        }
    }
    //endregion

}

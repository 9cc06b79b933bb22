/*
 * Keeps a push registration id in a private preference file. GCMRegisterTask obtains the id off
 * the main thread and stores it, and getRegistrationId reads it back later, with an empty string
 * meaning that no id has been stored yet. checkPlayServices reports whether Google Play Services
 * is usable, which registration depends on.
 */
package br.ind.conceptu.lib_core.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import br.com.selmenix.corelib.R;

/**
 * Registro do aparelho para push: o id fica guardado nas preferências.
 */
public class GCMUtils {

    private static final String TAG = GCMUtils.class.getName();
    private static final String PREFERENCES = "gcm";
    private static final String PROPERTY_REG_ID = "registration_id";

    /**
     * O id guardado, ou "" quando não há.
     */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean checkPlayServices(Activity activity) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    private static SharedPreferences preferences(Context context) {
        // Always goes through the application context, so every caller reads and writes the same
        // file whatever context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Registra em segundo plano e guarda o id; getRegisterId fica vazio quando falha.
     */
    public static class GCMRegisterTask extends AsyncTask<Void, Void, Void> {

        private final Context context;
        private String registerId = "";

        public GCMRegisterTask(Context context) {
            // Keeps only the application context, so the running task holds no activity in memory.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String id = GoogleCloudMessaging.getInstance(context).register(context.getString(R.string.gcm_sender_id));
                // The id is written before registerId is set; commit writes synchronously, which
                // is acceptable on this background thread.
                preferences(context).edit().putString(PROPERTY_REG_ID, id).commit();
                registerId = id;
            } catch (IOException e) {
                // On failure the id stored earlier is left as it was, and registerId stays empty.
                Log.e(TAG, "GCM registration failed", e);
            }
            return null;
        }

        public String getRegisterId() {
            return registerId;
        }
    }
}

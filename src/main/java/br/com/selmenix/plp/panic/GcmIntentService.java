/*
 * Runs on IntentService's worker thread for each push intent, logging the intent and its extras
 * and then releasing the wake lock the receiver took; completeWakefulIntent comes last so the lock
 * covers the logging.
 */
package br.com.selmenix.plp.panic;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getName();

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, intent.toString());
        Log.d(TAG, intent.getExtras().toString());

        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}

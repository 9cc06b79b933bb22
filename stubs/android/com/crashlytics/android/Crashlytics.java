// Stand-in for the crash-reporting service's client (not served here): what it is sent goes to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        // Goes to logcat only, where real Crashlytics keeps the line for its next crash report.
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "logged exception", throwable);
    }
}

/*
 * Measures how long a view is held. onTouch records the time of the first down event, reports each
 * new whole second through onSecondsTick, and reports the final whole seconds through
 * onViewReleased on release. Subclasses override the two callbacks, and onTouch always returns
 * true, so it consumes every touch event.
 */
package br.ind.conceptu.lib_core.listners;

import android.support.annotation.CallSuper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

public class OnHoldListener implements View.OnTouchListener {

    private static final String TAG = OnHoldListener.class.getName();

    /**
     * Zero means no press is in progress; release sets it back to zero so the next down starts a
     * new count.
     */
    private long firstDown = 0;
    private long lastSecs = 0;

    @CallSuper
    public void onSecondsTick(int seconds) { }

    @CallSuper
    public void onViewReleased(int seconds) { }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        long now = System.currentTimeMillis();

        // The zero check keeps a repeated down event from restarting the count while a press is
        // already running.
        if (action == MotionEvent.ACTION_DOWN && firstDown == 0) {
            firstDown = now;
        }

        // Example: a down at 10000 ms and a move at 12350 ms give 2350 ms, which truncates to 2
        // seconds.
        int duration = (int) (now - firstDown);
        int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(duration);

        Log.d(TAG, "DURATION " + String.valueOf(durationSeconds));
        Log.d(TAG, "EVENT " + event.toString());

        if (action == MotionEvent.ACTION_UP) {
            firstDown = 0;
            onViewReleased(durationSeconds);
        }

        // fire callback whenever a new second is recorded (or on first down)
        if (lastSecs != durationSeconds || duration == 0) {
            lastSecs = durationSeconds;
            onSecondsTick(durationSeconds);
        }

        return true;
    }

}

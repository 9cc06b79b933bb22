/*
 * Shows a full-screen alarm, even over the lock screen, where the user either holds a view to
 * trigger panic mode or taps cancel to stop it. While the hold lasts, OnHoldListener ticks count
 * down from SECONDS_TO_PANIC in alarmSeconds. When the count is reached, PanicTriggerService
 * starts panic and the screen closes. A CancelPanicModeEvent on the shared PLPBus also closes the
 * screen, unless a hold has already begun.
 */
package br.com.selmenix.plp.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.R;
import br.com.selmenix.plp.event.CancelPanicModeEvent;
import br.com.selmenix.plp.panic.PanicTriggerService;
import br.ind.conceptu.lib_core.listners.OnHoldListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

public class AlarmActivity extends AppCompatActivity {

    /**
     * A double, so SECONDS_TO_PANIC - seconds is computed in floating point and cast back to int
     * for display. After 2 ticks the label reads 3; after 5 it reads 0 and panic starts.
     */
    public static final double SECONDS_TO_PANIC = 5;
    /**
     * Lets the alarm appear over and dismiss the keyguard, turn the screen on and keep it on while
     * shown.
     */
    private static final int ACTIVITY_FLAGS = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
    private static final int WAKE_LOCK_TAGS = PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK;

    private static final String TAG = AlarmActivity.class.getName();

    @BindView(R.id.alarm_hold)
    View alarmHold;
    @BindView(R.id.alarm_seconds)
    TextView alarmSeconds;

    private PowerManager.WakeLock screenLock;
    /**
     * Set on the first hold tick. Once it is true, cancelPanic leaves the screen open, and nothing
     * in this class sets it back to false.
     */
    private boolean avoidFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        PLPBus.get().register(this);

        getWindow().addFlags(ACTIVITY_FLAGS);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        screenLock = pm.newWakeLock(WAKE_LOCK_TAGS, "TAG");

        alarmHold.setOnTouchListener(new OnHoldListener() {
            @Override
            public void onSecondsTick(int seconds) {
                super.onSecondsTick(seconds);
                avoidFinish = true;
                alarmSeconds.setText(String.valueOf((int) (SECONDS_TO_PANIC - seconds)));
                if (seconds >= SECONDS_TO_PANIC) {
                    PanicTriggerService.startPanic(AlarmActivity.this);
                    AlarmActivity.this.finish();
                }
            }
        });
    }

    @Subscribe
    public void cancelPanic(CancelPanicModeEvent panicMode) {
        if (!this.avoidFinish) finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The isHeld check stops repeated pauses from acquiring the counted lock twice, which the
        // single release in onResume couldn't undo.
        if (!screenLock.isHeld()) screenLock.acquire();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenLock.isHeld()) screenLock.release();
    }

    @Override
    protected void onDestroy() {
        // A finished alarm is paused once more and never resumed: the lock taken then goes here,
        // with the bus registration of onCreate.
        if (screenLock.isHeld()) screenLock.release();
        PLPBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Cancels through PanicTriggerService, then closes without waiting for any bus event.
     */
    @OnClick(R.id.alarm_cancel)
    public void onAlarmCancelClick() {
        PanicTriggerService.cancelPanic(this);
        finish();
    }
}

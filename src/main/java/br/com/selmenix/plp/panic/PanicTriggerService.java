/*
 * Turns rapid power-button presses into a pre-panic alarm and, once confirmed, a panic that
 * reports the user's position to the server. The service registers PowerButtonReceiver for screen
 * on/off, whose bus events feed powerButtonPressedEvent, and a burst of presses calls
 * startPrePanic, which opens AlarmActivity and schedules an auto-cancel. startPanic posts
 * StartCalledRunnable, which creates the call and chains UpdateCalledRunnable every minute until
 * cancelPanic clears the flags. All state is static and shared with the runnables, receivers and
 * UI, and the static helpers rely on onStartCommand having set panicDetector and the runnables.
 */
package br.com.selmenix.plp.panic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.activity.AlarmActivity;
import br.com.selmenix.plp.event.CancelPanicModeEvent;
import br.com.selmenix.plp.event.PowerButtonPressedEvent;
import br.com.selmenix.plp.event.PrePanicModeStartEvent;
import br.com.selmenix.plp.event.StartShakeScannerEvent;
import br.com.selmenix.plp.event.StopShakeScannerEvent;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.notification.PanicMessageNotification;
import br.com.selmenix.plp.panic.runnable.StartCalledRunnable;
import br.com.selmenix.plp.panic.runnable.UpdateCalledRunnable;
import br.com.selmenix.plp.rest.Rest;
import br.ind.conceptu.lib_core.util.Utils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.LinkedList;

public class PanicTriggerService extends Service {

    public static final double SECONDS_TO_PANIC = 5;

    /**
     * Milliseconds an unconfirmed pre-panic lasts before AutoCancelPanicRunnable cancels it.
     */
    public static final long FINISH_ACTIVITY_DELAY = 15000;
    /**
     * Number of most recent presses examined together; the queue never holds more, because the
     * oldest is dropped each time this count is reached.
     */
    private static final int STIMULUS_COUNT_LIMIT = 5;
    /**
     * Cooldown between two pre-panic starts, compared with Utils.getDiff(lastPanicModeStarted).
     */
    private static final double PANIC_INTERVAL = 10 * 60 * 1000;
    /**
     * Upper bound on the spread between the oldest and newest of the last five presses.
     */
    private static final double PANIC_TRIGGER_INTERVAL = 4 * 1000;
    /**
     * Passed to postDelayed, so updates during a panic are one minute apart.
     */
    private static final long LOCATION_UPDATE_PERIOD = 60 * 1000;
    private static final String TAG = PanicTriggerService.class.getName();

    private static StartCalledRunnable startCalledRunnable;
    private static UpdateCalledRunnable updateCalledRunnable;
    /**
     * Created at class initialization with the no-argument constructor, so callbacks run on the
     * looper of the thread that first initializes the class.
     */
    private static final Handler handler = new Handler();
    private static boolean isUnderPanic = false;
    private static boolean isUnderPrePanic = false;
    /**
     * Press timestamps, newest first: push adds at the head, so getFirst is the newest and getLast
     * the oldest.
     */
    private static final LinkedList<Date> stimulusQueue = new LinkedList<>();
    /**
     * Start time of the last pre-panic; null means none yet or reset, which lifts the cooldown.
     */
    private static Date lastPanicModeStarted = null;

    private static PanicDetector panicDetector;

    private final PowerButtonReceiver powerButtonReceiver = new PowerButtonReceiver();

    /**
     * Registers for bus events at construction; onDestroy unregisters.
     */
    public PanicTriggerService() {
        PLPBus.get().register(this);
    }

    /**
     * Does nothing while a pre-panic or panic is already active, so repeated triggers never open a
     * second alarm or a second auto-cancel timer.
     */
    public static void startPrePanic(Context context) {
        if (!isPanic() && !isPrePanic()) {
            isUnderPanic = false;
            isUnderPrePanic = true;
            PLPBus.get().post(new PrePanicModeStartEvent());
            PanicMessageNotification.notify(context);
            Intent myIntent = new Intent(context, AlarmActivity.class);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);

            Rest.log(context, "Pré-emergência iniciado", LogType.SCANNER);
            // If the user has not confirmed within 15 s the pre-panic is cancelled; once
            // startPanic clears isUnderPrePanic, this timer does nothing.
            handler.postDelayed(new AutoCancelPanicRunnable(context), FINISH_ACTIVITY_DELAY);
        }
    }

    /**
     * Has no guard: each call sets panic mode and posts startCalledRunnable again.
     */
    public static void startPanic(Context context) {
        isUnderPrePanic = false;
        isUnderPanic = true;
        handler.post(startCalledRunnable);
        triggerPanicAnalyticsEvent(context);
    }

    public static boolean isDetectorRunning() {
        return panicDetector.isRunning();
    }

    /**
     * The log entry and StartShakeScannerEvent are emitted only on the off-to-on transition, while
     * the stored flag is set every time.
     */
    public static void startScanner(Context context) {
        if (!isDetectorRunning()) {
            Rest.log(context, "Sensor ativado", LogType.SCANNER);
            PLPBus.get().post(new StartShakeScannerEvent());
        }
        panicDetector.start();
    }

    private static void triggerPanicAnalyticsEvent(Context context) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        mFirebaseAnalytics.logEvent("panic_started", bundle);
    }

    /**
     * Besides disabling the scanner, this resets both modes, the cooldown and the press history,
     * so presses from before the stop never count afterwards.
     */
    public static void stopScanner(Context context) {
        if (isDetectorRunning()) {
            PLPBus.get().post(new StopShakeScannerEvent());
            Rest.log(context, "Sensor desativado", LogType.SCANNER);
        }
        panicDetector.stop();
        isUnderPanic = false;
        isUnderPrePanic = false;
        lastPanicModeStarted = null;
        stimulusQueue.clear();
    }

    /**
     * Side effects happen only if a pre-panic or panic was active. Clearing lastPanicModeStarted
     * only for a pre-panic lets a dismissed alarm be triggered again at once, while a cancelled
     * confirmed panic still keeps its cooldown.
     */
    public static void cancelPanic(Context context) {
        boolean cancelled = false;

        if (!isUnderPanic && !isUnderPrePanic) {
            cancelled = false;
        } else {
            cancelled = true;
        }

        if (isUnderPrePanic) {
            lastPanicModeStarted = null;
        }

        isUnderPrePanic = false;
        isUnderPanic = false;

        if (cancelled) {
            PLPBus.get().post(new CancelPanicModeEvent());
            PanicMessageNotification.cancel(context);
            // The scanner is always left enabled after a cancellation.
            PanicTriggerService.startScanner(context);
            // Drops a start call that has not run yet. A pending update stays queued, but when it
            // runs with isUnderPanic false it neither sends nor reschedules, which ends the chain.
            handler.removeCallbacks(startCalledRunnable);

            Rest.log(context, "Chamado cancelado", LogType.CALLED);
        }
    }

    public static boolean isPanic() {
        return isUnderPanic;
    }

    public static boolean isPrePanic() {
        return isUnderPrePanic;
    }

    public static void setIsUnderPanic(boolean isUnderPanic) {
        PanicTriggerService.isUnderPanic = isUnderPanic;
    }

    public static void setIsUnderPrePanic(boolean isUnderPrePanic) {
        PanicTriggerService.isUnderPrePanic = isUnderPrePanic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerPanicReceiver();
    }

    /**
     * Each screen on or off broadcast counts as one press, since pressing the power button toggles
     * the screen.
     */
    public void registerPanicReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(powerButtonReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(powerButtonReceiver);
        PLPBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on every start request, including a START_STICKY restart: it recreates the detector and
     * runnables bound to this instance, resets both mode flags, and resumes the scanner only if
     * PLPDB says it was on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Context context = getApplicationContext();
        if (context == null) {
            return START_STICKY;
        }

        panicDetector = new PanicDetector(this);
        startCalledRunnable = new StartCalledRunnable(this);
        updateCalledRunnable = new UpdateCalledRunnable(this);
        isUnderPanic = false;
        isUnderPrePanic = false;

        PLPDB database = new PLPDB(context);
        if (database.isScannerEnabled()) {
            PanicTriggerService.startScanner(context);
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe
    public void powerButtonPressedEvent(PowerButtonPressedEvent event) {
        PLPDB database = new PLPDB(getApplicationContext());
        // While the scanner is disabled, presses are not recorded at all.
        if (!database.isScannerEnabled()) {
            return;
        }

        // Enough presses within the trigger interval start the pre-panic mode
        stimulusQueue.push(new Date());
        int stimulusQueueSize = stimulusQueue.size();
        Log.d(TAG, "Queue size " + stimulusQueueSize);
        // The check runs only when the fifth press arrives, and removeLast then drops the oldest,
        // so presses p1 to p5 compare p5 with p1 and a sixth press compares p6 with p2.
        if (stimulusQueueSize == STIMULUS_COUNT_LIMIT) {

            double diff = Utils.dateDiff(stimulusQueue.getFirst(), stimulusQueue.getLast());
            Log.d(TAG, "Diff " + diff);

            if (diff < PANIC_TRIGGER_INTERVAL) {

                double intervalBetweenLastPanic = Utils.getDiff(lastPanicModeStarted);

                // A null timestamp skips the cooldown; otherwise more than PANIC_INTERVAL must
                // have passed since the last pre-panic.
                if (lastPanicModeStarted == null || intervalBetweenLastPanic > PANIC_INTERVAL) {
                    // Stamped before startPrePanic runs its own guard, so the cooldown restarts
                    // even if a mode is already active.
                    lastPanicModeStarted = new Date();
                    PanicTriggerService.startPrePanic(getApplicationContext());
                } else {
                    Log.d(TAG, "PrePanic not started because last panic is too recent");
                }
            }
            stimulusQueue.removeLast();
        }
    }

    public static boolean scheduleNextUpdate() {
        // One pending update at a time, whoever schedules it.
        handler.removeCallbacks(updateCalledRunnable);
        return handler.postDelayed(updateCalledRunnable, LOCATION_UPDATE_PERIOD);
    }

    /**
     * Keeps the context given to startPrePanic so the delayed cancel can clear the notification
     * and log.
     */
    private static class AutoCancelPanicRunnable implements Runnable {

        private final Context context;

        AutoCancelPanicRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // Ends an unconfirmed pre-panic only: a panic confirmed by the hold keeps running.
            if (PanicTriggerService.isPrePanic()) PanicTriggerService.cancelPanic(context);
        }
    }
}

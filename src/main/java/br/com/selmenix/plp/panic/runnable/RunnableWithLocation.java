/*
 * Shared run step for the start and update calls. It promotes a pending pre-panic to panic, then,
 * while in panic, obtains one position and passes it with the stored Person to the subclass's
 * runWithLocation. Finally it queues the next periodic update. Nothing happens when neither mode
 * is active, which is how a cancelled panic stops the update chain.
 */
package br.com.selmenix.plp.panic.runnable;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.notification.AskGPSNotification;
import br.com.selmenix.plp.panic.PanicTriggerService;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

public abstract class RunnableWithLocation implements Runnable {
    protected final PanicTriggerService panicTriggerService;

    public RunnableWithLocation(PanicTriggerService panicTriggerService) {
        this.panicTriggerService = panicTriggerService;
    }

    @Override
    public void run() {

        // A pre-panic still active when this runs is promoted to panic.
        if (PanicTriggerService.isPrePanic()) {
            PanicTriggerService.setIsUnderPanic(true);
        }

        if (PanicTriggerService.isPanic()) {
            final Context context = panicTriggerService.getApplicationContext();
            final Person person = new PLPDB(context).getPerson();
            PanicTriggerService.setIsUnderPrePanic(false);

            SmartLocation.LocationControl locationControl = SmartLocation.with(context).location().config(LocationParams.NAVIGATION);

            // With GPS available, runWithLocation is called later when the single fix arrives.
            // Otherwise the user is asked to enable GPS and the call proceeds at once with a null
            // location.
            if (locationControl.state().isGpsAvailable())
            {
                locationControl.oneFix().start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        runWithLocation(location, person, context);
                    }
                });
            } else {
                AskGPSNotification.notify(context);

                runWithLocation(null, person, context);
            }

            // Scheduled right away rather than after the fix, so the update period does not depend
            // on how long the fix takes.
            PanicTriggerService.scheduleNextUpdate();
        }

    }

    protected abstract void runWithLocation(@Nullable Location location, Person person, Context context);
}

/*
 * Opens the emergency call on the server. It logs the start, announces PanicModeStartEvent, saves
 * the new Called locally and sends it with a retrying callback. On success the local copy is
 * replaced with the server's version and the periodic updates continue. When the retries are
 * exhausted, a notification tells the user to call the police.
 */
package br.com.selmenix.plp.panic.runnable;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;

import br.com.selmenix.plp.PLPApp;
import br.com.selmenix.plp.PLPBus;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.event.PanicModeStartEvent;
import br.com.selmenix.plp.model.Called;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.notification.CallPoliceNotification;
import br.com.selmenix.plp.panic.PanicTriggerService;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RetryCallback;

import retrofit.client.Response;

public class StartCalledRunnable extends RunnableWithLocation {

    public StartCalledRunnable(PanicTriggerService panicTriggerService) {
        super(panicTriggerService);
    }

    @Override
    protected void runWithLocation(@Nullable Location location, Person person, Context context) {
        Rest.log(context, "Emergência iniciada", LogType.SCANNER);
        PLPBus.get().post(new PanicModeStartEvent());

        // location is null when GPS was unavailable at run time.
        final Called called = new Called(location, person);
        // Kept as the last call until the server answers with its number; updates don't replace it.
        new PLPDB(context).saveLastCalled(called);
        Rest.called().create(called, new StartCalledRestCallback(called, context));

    }

    private class StartCalledRestCallback extends RetryCallback<Called> {

        private Context context;

        public StartCalledRestCallback(Called body, Context context) {
            super(body);
            this.context = context;
        }

        @Override
        public void success(Called data, Response response) {
            super.success(data, response);
            PLPDB database = new PLPDB(context);
            // The server's Called replaces the local one, so later updates take their called_id
            // from it.
            database.saveLastCalled(data);
            PanicTriggerService.scheduleNextUpdate();
        }

        @Override
        protected void maxRetriesReached() {
            // Uses the application object from PLPApp rather than the context stored in this
            // callback.
            CallPoliceNotification.notify(PLPApp.getApp());
        }

    }
}

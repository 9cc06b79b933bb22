/*
 * Sends the periodic position update for an open emergency call. Each run builds a Called from the
 * latest position and the stored Person, tags it with the id of the call saved in PLPDB, and posts
 * it, then keeps the one-minute chain going.
 */
package br.com.selmenix.plp.panic.runnable;

import android.content.Context;
import android.location.Location;
import android.support.annotation.Nullable;

import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.model.Called;
import br.com.selmenix.plp.model.Person;
import br.com.selmenix.plp.panic.PanicTriggerService;
import br.com.selmenix.plp.rest.Rest;
import br.com.selmenix.plp.rest.RetryCallback;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateCalledRunnable extends RunnableWithLocation {

    public UpdateCalledRunnable(PanicTriggerService panicTriggerService) {
        super(panicTriggerService);
    }

    @Override
    protected void runWithLocation(@Nullable Location location, Person person, Context context) {

        // Checked again because the GPS fix arrives asynchronously and the panic may have been
        // cancelled in the meantime.
        if (PanicTriggerService.isPanic()) {

            PLPDB database = new PLPDB(panicTriggerService.getApplicationContext());
            Called called = new Called(location, person);
            called.setCalled_id(database.getLastCalled().getId());

            Rest.called().update(called, new UpdateCalledRestCallback(called));
            // Rescheduled after sending as well; scheduleNextUpdate's removeCallbacks keeps this
            // and the base run's call down to one pending update.
            PanicTriggerService.scheduleNextUpdate();
        }
    }

    private class UpdateCalledRestCallback extends RetryCallback<Void> {

        public UpdateCalledRestCallback(Called body) {
            super(body);
        }

        @Override
        public void success(Void data, Response response) {
            super.success(data, response);
        }

        @Override
        public void failure(RetrofitError error) {
            super.failure(error);

        }

        /**
         * Left empty: when an update exhausts its retries nothing is shown, and the next scheduled
         * update sends a fresh position.
         */
        @Override
        protected void maxRetriesReached() {
        }
    }

}

/*
 * Declares the single Retrofit call that posts a Logging record, expecting no answer body.
 */
package br.com.selmenix.plp.rest;

import br.com.selmenix.plp.model.Logging;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface LoggingService {
    @POST(Rest.API_PREFIX + "logging/")
    public void create(@Body Logging logging, Callback<Void> callback);
}

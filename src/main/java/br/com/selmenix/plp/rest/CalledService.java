/*
 * Declares the Retrofit calls that post a Called object, either to update its position or to
 * create it.
 */
package br.com.selmenix.plp.rest;

import br.com.selmenix.plp.model.Called;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface CalledService {
    @POST(Rest.API_PREFIX + "called-position/")
    public void update(@Body Called called, Callback<Void> callback);

    @POST(Rest.API_PREFIX + "called/")
    public void create(@Body Called called, Callback<Called> callback);
}

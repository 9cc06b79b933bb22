/*
 * Declares Retrofit calls that either post one Historic or fetch a user's Historic list wrapped in
 * RestMeta.
 */
package br.com.selmenix.plp.rest;

import br.com.selmenix.plp.model.Historic;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface HistoryService {
    @POST(Rest.API_PREFIX + "history/")
    public void create(@Body Historic historic, Callback<Void> callback);

    /**
     * The user code goes out as the person__code__iexact query parameter.
     */
    @GET(Rest.API_PREFIX + "history/")
    public void all(@Query("person__code__iexact") String user_code, Callback<RestMeta<ArrayList<Historic>>> callback);
}

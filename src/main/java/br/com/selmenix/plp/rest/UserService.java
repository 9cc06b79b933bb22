/*
 * Declares the call that validates a code: the code fills the path, the push token goes as a query
 * parameter, and a Person comes back.
 */
package br.com.selmenix.plp.rest;

import br.com.selmenix.plp.model.Person;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface UserService {
    @GET("/users/validate/{code}")
    public void validateCode(@Query("android_push_token") String androidPushToken,
                             @Path("code") String code,
                             Callback<Person> callback);
}

/*
 * Declares the login call, which posts the username, password and push token details as a form to
 * a path outside API_PREFIX and answers with a LoginResponse inside RestMeta.
 */
package br.com.selmenix.plp.rest;

import br.com.selmenix.plp.model.LoginResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface PLPService {
    @FormUrlEncoded
    @POST("/users/auth/plp/")
    void login(@Field(value = "username") String username, @Field(value = "password") String password,
               @Field(value = "push_token") String pushToken, @Field(value = "push_token_provider") String push_token_provider,
               Callback<RestMeta<LoginResponse>> responseCallback);
}

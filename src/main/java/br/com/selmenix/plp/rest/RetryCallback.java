package br.com.selmenix.plp.rest;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.net.ConnectException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class RetryCallback<T> implements Callback<T> {

    private static final String TAG = RetryCallback.class.getCanonicalName();
    private static final int TIME = 3000;
    private static final int MAX_RETRIES = 5;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private int retryCount = 0;
    private T obj;

    public RetryCallback(T t) {
        obj = t;
    }

    @Override
    public void success(T t, Response response) {

    }

    @Override
    public void failure(RetrofitError error) {

        String json = new Gson().toJson(obj);
        RequestBody body = RequestBody.create(JSON, json);
        String url = error.getUrl();

        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                boolean success = false;

                do {
                    retryCount++;

                    try {
                        Thread.sleep(TIME);
                    } catch (InterruptedException e) {
                        Crashlytics.logException(e);
                    }

                    OkHttpClient client = new OkHttpClient();
                    try {
                        com.squareup.okhttp.Response response = client.newCall(request).execute();
                        success = response.isSuccessful();
                    } catch (IOException e) {
                        if (!(e instanceof ConnectException)) {
                            Crashlytics.logException(e);
                        }
                    }
                } while (retryCount <= 5 && !success);

                if (!success) {
                    maxRetriesReached();
                }

                return null;
            }
        };

        task.execute();
    }

    protected abstract void maxRetriesReached();
}

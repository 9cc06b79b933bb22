/*
 * Callback that, when a request fails, uses OkHttp on an AsyncTask to re-post the same body to the
 * failed URL, outside Retrofit. Each attempt waits three seconds first. The loop stops on a
 * successful status or once the attempt count passes MAX_RETRIES, and calls maxRetriesReached() if
 * no attempt succeeded. A successful answer is parsed into the subclass's type argument and handed
 * to success() on the main thread.
 */
package br.com.selmenix.plp.rest;

import android.os.AsyncTask;

import br.com.selmenix.plp.BuildConfig;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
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
    private Object obj;

    /**
     * @param t the request's body, which each retry posts again; its type needn't be the answer's
     */
    public RetryCallback(Object t) {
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

        // This is always a POST to error.getUrl(), whatever method the first call used. The
        // API-TOKEN header is added here because Retrofit's interceptor doesn't run on this path.
        final Request request = new Request.Builder()
                .url(url)
                .header("API-TOKEN", BuildConfig.API_TOKEN)
                .post(body)
                .build();
        // The answer's type, as the subclass names it (RetryCallback<Called>).
        final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                boolean success = false;
                String answer = null;

                // With retryCount starting at 0, the loop makes attempts 1 to 6 and stops after
                // the sixth, since 6 <= 5 fails. That adds up to 18 s of waiting.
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
                        // Read whole, which also closes the body.
                        answer = response.body().string();
                    } catch (IOException e) {
                        // A refused connection is retried silently; other I/O errors are also
                        // retried but reported to Crashlytics first.
                        if (!(e instanceof ConnectException)) {
                            Crashlytics.logException(e);
                        }
                    }
                } while (retryCount <= MAX_RETRIES && !success);

                if (!success) {
                    // Runs on the AsyncTask's worker thread, not the main thread.
                    maxRetriesReached();
                }

                return success ? answer : null;
            }

            @Override
            protected void onPostExecute(String answer) {
                // A retry that got through is answered as the first request would have been.
                if (answer != null) success(new Gson().<T>fromJson(answer, type), null);
            }
        };

        task.execute();
    }

    protected abstract void maxRetriesReached();
}

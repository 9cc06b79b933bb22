/*
 * Builds Retrofit service proxies for the API and sends log records through them. Every accessor,
 * such as plp() or history(), calls builder(), so each call makes a new adapter and a new
 * OkHttp-backed client. The Gson instance and the header interceptor are shared statics. log()
 * ties these together: it reads the stored person, posts a Logging, and hands failures to
 * RetryCallback.
 */
package br.com.selmenix.plp.rest;

import android.content.Context;

import br.com.selmenix.plp.BuildConfig;
import br.com.selmenix.plp.PLPDB;
import br.com.selmenix.plp.model.LogType;
import br.com.selmenix.plp.model.Logging;
import br.com.selmenix.plp.model.Person;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

/**
 * Constants for the REST endpoints.
 */
public class Rest {

    /**
     * Prefix joined onto the relative paths of the service interfaces; the login and user
     * validation paths don't use it.
     */
    public static final String API_PREFIX = "/api/1/";


    private static final RequestInterceptor requestInterceptor = new PLPRequestInterceptor();
    /**
     * Dates are written and parsed to the second, with no time zone or milliseconds.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    /**
     * Build the Retrofit adapter connected to the API.
     *
     * @return REST adapter
     */
    private static RestAdapter builder() {

        // The plp.api system property overrides the endpoint; without it a fixed base URL is used.
        RestAdapter.Builder adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("plp.api", "https://api.example/"))
                .setConverter(new GsonConverter(gson))
                .setClient(new RetrofitHttpClient())
                .setRequestInterceptor(requestInterceptor);

        adapter.setLogLevel(RestAdapter.LogLevel.NONE);

        return adapter.build();
    }

    public static PLPService plp() {
        return builder().create(PLPService.class);
    }

    public static HistoryService history() {
        return builder().create(HistoryService.class);
    }

    public static CalledService called() {
        return builder().create(CalledService.class);
    }

    public static LoggingService logging() {
        return builder().create(LoggingService.class);
    }

    public static UserService user() {
        return builder().create(UserService.class);
    }


    /**
     * Needs a stored person: without one it records a Crashlytics breadcrumb and sends nothing.
     * The retry callback re-posts the same Logging, and giving up after the last retry does
     * nothing.
     */
    public static void log(Context context, final String message, final LogType type) {
        PLPDB db = new PLPDB(context);
        Person person = db.getPerson();
        if (person == null) {
            Crashlytics.log("'person == null' when creating log @ LoggingService");
            return;
        }
        Date date = new Date();
        final Logging logging = new Logging(message, date, type, person);

        Rest.logging().create(logging, new RetryCallback<Void>(logging) {
            @Override
            protected void maxRetriesReached() {

            }
        });

    }

    /**
     * Class to intercept and add request-specific headers to an API call.
     */
    private static class PLPRequestInterceptor implements RequestInterceptor {
        @Override
        public void intercept(RequestFacade request) {
            // Runs for every request made through builder()'s adapters; RetryCallback sets the
            // same header itself because it bypasses Retrofit.
            request.addHeader("API-TOKEN", BuildConfig.API_TOKEN);
        }
    }

    /**
     * Makes Retrofit open its connections through OkHttp, with a 15 s connect timeout and a 20 s
     * read timeout.
     */
    public static class RetrofitHttpClient extends UrlConnectionClient {
        private static final int CONNECT_TIMEOUT_MILLIS = 15 * 1000; // 15s
        private static final int READ_TIMEOUT_MILLIS = 20 * 1000; // 20s

        private final OkUrlFactory factory;

        public RetrofitHttpClient() {
            factory = generateDefaultOkUrlFactory();
        }

        private static OkUrlFactory generateDefaultOkUrlFactory() {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            return new OkUrlFactory(client);
        }

        @Override
        protected HttpURLConnection openConnection(Request request) throws IOException {
            return factory.open(new URL(request.getUrl()));
        }
    }
}

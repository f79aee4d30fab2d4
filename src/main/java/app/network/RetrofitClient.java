/*
 * Builds the Retrofit instance that API interfaces are created from, using an OkHttp client that
 * logs full bodies and a lenient Gson converter. Each call builds a new instance and overwrites
 * the static field.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class RetrofitClient {
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        // The call timeout bounds the whole call, connection included, at 10 seconds.
        builder.callTimeout(10L, TimeUnit.SECONDS);

        OkHttpClient cloudClient = builder.build();

        Gson gson = new GsonBuilder().setLenient().create();

        // The system property api.base.url points the app at another server, for runs and tests.
        String baseUrl = System.getProperty("api.base.url", "http://backend.example/admin_panel/api/");
        // Retrofit rejects a base URL whose path does not end in "/", so a property value needs
        // the trailing slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(cloudClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }


}

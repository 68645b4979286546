/*
 * Builds one OkHttp client, with 5-second connect, read and write timeouts and a
 * HeaderInterceptor, when the object is constructed. It then builds one Retrofit instance on that
 * client, using Gson conversion. Subclasses supply only the base URL, and createService turns a
 * Retrofit interface into an implementation bound to that client.
 */
package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApiClient {

    public Retrofit retrofit;
    public OkHttpClient okHttpClient;
    public final int connectTimeout = 5;
    public final int readTimeout = 5;
    public final int writeTimeout = 5;

    /**
     * getBaseUrl runs from here, during superclass construction, so an override must not depend on
     * subclass instance fields that are not yet assigned.
     */
    public BaseApiClient() {
        initClient();
    }

    public final void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        okHttpClient = builder.build();
        // The base URL is read once per initClient call; a later change to what getBaseUrl returns
        // takes effect only after initClient is called again.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * A service created before a later initClient call keeps the earlier Retrofit instance and its
     * client.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public void onResponse(Object obj) {
    }

    public abstract String getBaseUrl();

}

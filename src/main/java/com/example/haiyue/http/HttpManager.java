package com.example.haiyue.http;

import com.example.haiyue.http.api.MyApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one MyApi of the app. Its base URL is the system property haiyue.api.url when set, else the
 * portal's host.
 */
public class HttpManager {
    private static MyApi myApi;

    /**
     * Built on the first call only, so the property must be set before then; later changes have no
     * effect.
     */
    public static synchronized MyApi getMyApi() {
        if (myApi == null) {
            // Retrofit requires the base URL to end with a slash.
            myApi = new Retrofit.Builder()
                    .baseUrl(System.getProperty("haiyue.api.url", "https://www.portal.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MyApi.class);
        }
        return myApi;
    }
}

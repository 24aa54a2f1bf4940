/*
 * Builds one Retrofit client for the remote configuration host on first use. It hands out a
 * service whose single call fetches downloader.json for a given bundle id, decoded into adsModel.
 */
package com.norvano.videodownloader.allvideo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class HttpClient {

    public static String baseUrl = "https://config.example/apps/app/";

    private static Retrofit client = null;

    public static HttpService getHttpService() {
        if (client == null) {

            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

            // Only fields marked @Expose are filled from the JSON; lenient parsing accepts
            // slightly malformed JSON.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setLenient()
                    .create();

            client = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okClient)
                    .build();
        }
        // The Retrofit instance is cached, but a new service proxy is created on each call.
        return client.create(HttpService.class);
    }

    public interface HttpService {

        @GET("downloader.json")
        Call<adsModel> getModel(
                @Query("bundle_id") String bundle
        );
    }
}

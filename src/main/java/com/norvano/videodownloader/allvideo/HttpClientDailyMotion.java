/*
 * Builds one Retrofit client for the Dailymotion API on first use. It exposes a service whose
 * single call takes no arguments and fetches trending videos decoded into TrendingVideoModel.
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

public class HttpClientDailyMotion {

    /**
     * Retrofit requires a base URL ending in a slash; relative paths are resolved against it.
     */
    public static String baseUrl = "https://api.dailymotion.com/";

    private static Retrofit client = null;

    public static HttpService getHttpService() {
        if (client == null) {

            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();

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
        return client.create(HttpService.class);
    }

    public interface HttpService {

        @GET("videos?fields=duration%2Clive_publish_url%2Curl%2Ctitle%2Cthumbnail_480_url&sort=trending&limit=10&context=")
        Call<TrendingVideoModel> getListModel(
        );
    }
}

/*
 * Lazily created singleton that starts the asynchronous requests of HttpClient and
 * HttpClientDailyMotion. It turns each Retrofit result into one call on a small listener:
 * onSuccess with the decoded body, or onFailed with a code and message. Calls return at once, and
 * results arrive later through Retrofit's callback executor, which on Android is the main thread.
 */
package com.norvano.videodownloader.allvideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerHub {

    private static ServerHub instance = null;

    public static ServerHub getInstance() {
        if (instance == null) {
            instance = new ServerHub();
        }
        return instance;
    }

    private ServerHub() {
    }

    public void GetAdsModel(String bundle, final OnModelResult callback) {
        Call<adsModel> call = HttpClient.getHttpService().getModel(bundle);
        call.enqueue(new Callback<adsModel>() {
            @Override
            public void onResponse(Call<adsModel> call, Response<adsModel> response) {
                // A 2xx status with an empty body counts as failure and passes on the HTTP status
                // code and message.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<adsModel> call, Throwable t) {
                // Network errors, timeouts and decoding failures arrive here with no HTTP status,
                // so -1 marks them; the message may be null.
                callback.onFailed(-1, t.getMessage());
            }
        });
    }

    public void GetVideosModel(final OnVideoResult callback) {
        Call<TrendingVideoModel> call = HttpClientDailyMotion.getHttpService().getListModel();
        call.enqueue(new Callback<TrendingVideoModel>() {
            @Override
            public void onResponse(Call<TrendingVideoModel> call, Response<TrendingVideoModel> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailed(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<TrendingVideoModel> call, Throwable t) {
                // Same -1 convention as GetAdsModel for failures without an HTTP response.
                callback.onFailed(-1, t.getMessage());
            }
        });
    }

    public interface OnModelResult {
        void onSuccess(com.norvano.videodownloader.allvideo.adsModel testModel);

        void onFailed(int errorcode, String error);
    }

    public interface OnVideoResult {
        void onSuccess(TrendingVideoModel videoModel);

        void onFailed(int errorcode, String error);
    }
}

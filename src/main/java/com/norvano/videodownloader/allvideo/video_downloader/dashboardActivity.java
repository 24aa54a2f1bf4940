/*
 * onCreate sets the layout, asks ServerHub for trending videos and wires seven site buttons from
 * AppController's static flags. Those flags are read once, here, so a config loaded later changes
 * nothing until the activity is recreated. Each button opens MainActivity with its site under the
 * "url" extra.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;
import com.norvano.videodownloader.allvideo.ServerHub;
import com.norvano.videodownloader.allvideo.TrendingVideoAdapter;
import com.norvano.videodownloader.allvideo.TrendingVideoModel;

/**
 * The home screen: Dailymotion's trending videos, and a shortcut into the browser for each site
 * that the remote config enables.
 */
public class dashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        RecyclerView trendingList = findViewById(R.id.trendingList);
        // Set before the adapter arrives, since a RecyclerView without a layout manager lays out
        // nothing.
        trendingList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is made only on success; onFailed just logs, so on failure the list stays
        // empty.
        ServerHub.getInstance().GetVideosModel(new ServerHub.OnVideoResult() {
            @Override
            public void onSuccess(TrendingVideoModel videoModel) {
                trendingList.setAdapter(new TrendingVideoAdapter(videoModel.getList(), dashboardActivity.this));
            }

            @Override
            public void onFailed(int errorcode, String error) {
                // Logged under the tag "---trending", with the error code before the message.
                Log.d("---trending", errorcode + " " + error);
            }
        });

        site(R.id.facebook, AppController.Enable_Facebook, "https://www.facebook.com/");
        site(R.id.instagram, AppController.Enable_Instagram, "https://www.instagram.com/");
        site(R.id.pinterest, AppController.Enable_Pinterest, "https://www.pinterest.com/");
        site(R.id.tumblr, AppController.Enable_tumblr, "https://www.tumblr.com/");
        site(R.id.tiktok, AppController.Enable_Tiktok, "https://www.tiktok.com/");
        site(R.id.vimeo, AppController.Enable_Vimeo, "https://vimeo.com/");
        site(R.id.dailymotion, AppController.Enable_Dailymotion, "https://www.dailymotion.com/");
    }

    /**
     * The site's button shows only while the downloader and that site are both enabled.
     */
    private void site(int buttonId, boolean enabled, String url) {
        View button = findViewById(buttonId);
        // && binds tighter than ?:, so this is (downloader && site): with Enable_Downloader true
        // and Enable_Facebook false, the facebook button is GONE.
        button.setVisibility(AppController.Enable_Downloader && enabled ? View.VISIBLE : View.GONE);
        // The click listener is set even on hidden buttons, which cannot be clicked while GONE.
        button.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class).putExtra("url", url)));
    }
}

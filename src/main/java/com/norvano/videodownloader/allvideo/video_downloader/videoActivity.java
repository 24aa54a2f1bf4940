/*
 * Shows the page at AppController.VideoUrl in a WebView and also sends that URL to JsoupParseVideo
 * to find downloadable video links. Results arrive through onParseSuccess, which adds new entries
 * to listVideos and enables the download button. A click chooses a dialog by how many links are
 * known: a notice for none, a confirmation for one, or a RecyclerView list for several. A
 * confirmed choice goes to downloadVideo, which enqueues the file with the system DownloadManager
 * under a name built from AppController.videoTitle.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;

import java.util.ArrayList;

public class videoActivity extends AppCompatActivity implements OnParseHTMLResultListener, VideoListAdapter.videoAdapterListener {
    /**
     * Collected parse results, filled by onParseSuccess and read when the download button is
     * clicked.
     */
    private ArrayList<URLVideo> listVideos = new ArrayList<URLVideo>();
    Button download;
    WebView webView;
    VideoListAdapter mAdapter;
    DownloadManager downloadManager;
      AlertDialog.Builder dialogBuilder;
       /**
        * Set only by dialogDetectManyVideo. onVideoSelected dismisses it, so that callback relies
        * on the list dialog having been shown.
        */
       AlertDialog alertDialog;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video);
            download = findViewById(R.id.download);
            webView = findViewById(R.id.webView);
            dialogBuilder = new AlertDialog.Builder(this);

            downloadManager =(DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(AppController.VideoUrl);

            // Parsing runs beside the page load, and the click handler reads listVideos at click
            // time. A click before results arrive sees fewer videos or none.
            dialymotionVideo(AppController.VideoUrl);
            download.setOnClickListener(v -> onClickDownloadView(listVideos));

        }

        @Override
        protected void onResume() {
            super.onResume();
        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        protected void onStart() {
            super.onStart();

        }

        @Override
        protected void onStop() {
            super.onStop();
        }

        @Override
        public void onBackPressed() {

            // Finishes without calling super, so Back always closes this activity directly.
            finish();
        }
    private void dialymotionVideo(String url) {
        JsoupParseVideo parseVideo = new JsoupParseVideo();
        parseVideo.setOnParseHTMLResultListener(this);

        // The request is JsoupParseVideo.baseUrl + "?url=" + the page URL. Results come back to
        // this activity through onParseSuccess or onParseFail.
        parseVideo.execute(JsoupParseVideo.baseUrl + "?url=" + url);
    }


    @Override
    public void onParseFail(String message) {
        Log.d("---------", message);
    }

    @Override
    public void onParseSuccess(ArrayList<URLVideo> list) {
        // Merges instead of replacing: entries already present, as judged by
        // MyArrayList.CheckExist, are skipped, so repeated results do not add copies.
        for (int i = 0; i < list.size(); i++) {
            if (!MyArrayList.CheckExist(listVideos, list.get(i))) {
                listVideos.add(list.get(i));
            }
        }
        // The check uses the incoming list, not listVideos, so a non-empty batch made only of
        // duplicates still enables the button.
        if (list.size() > 0) {
            download.setEnabled(true);
        }
    }
    /**
     * The enqueued file goes under the public Downloads folder and may use mobile data as well as
     * Wi-Fi. A failure is logged and reported to the user.
     */
    private void downloadVideo(String fileUrl){
        try {

            // FileUtils creates a file from the video title with ".mp4", and getPath of that file
            // becomes the destination name under Downloads below.
            final String fileName = FileUtils.getInstance(videoActivity.this).createVideoFileWithName(AppController.videoTitle, ".mp4").getPath();

            Uri uri = Uri.parse(fileUrl);
            DownloadManager.Request request=new DownloadManager.Request(uri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(AppController.videoTitle);
            request.allowScanningByMediaScanner();
            // The notification is shown while the download runs and stays after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setMimeType("video/*");
            downloadManager.enqueue(request);
            Toast.makeText(getApplicationContext(), "Downloading Start....", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * VideoModel copies of the detected videos for the list adapter, cleared and rebuilt each time
     * the list dialog opens.
     */
    ArrayList<VideoModel> listV = new ArrayList<>();
    private void onClickDownloadView(ArrayList<URLVideo> list) {
        // Chosen by count: 0 gives the notice, 1 asks to confirm that video, 2 or more show a
        // selectable list.
        if (list.size() <= 0) {
            dialogNotDetectVideo();

        } else if (list.size() == 1) {
            dialogDetectOneVideo(list.get(0));
        } else {

            dialogDetectManyVideo(list);
        }
    }
    private void dialogDetectManyVideo(final ArrayList<URLVideo> list) {

        listV.clear();

        for (int i = 0; i < list.size(); i++) {
            VideoModel model=new VideoModel();
            model.setName(list.get(i).getName());
            model.setSize(list.get(i).getSize());
            model.setUrl(list.get(i).getUrl());

            listV.add(model);
        }

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popupvideos, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);


        dialogBuilder.setView(popupView);
        dialogBuilder.setCancelable(true);

        // The shared dialogBuilder is reused with a freshly inflated view, so each call creates a
        // new dialog and overwrites alertDialog.
        alertDialog = dialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alertDialog.show();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is passed as the listener, so a tapped row comes back through
        // onVideoSelected.
        mAdapter = new VideoListAdapter(listV, this, this);
        recyclerView.setAdapter(mAdapter);
    }

    private void dialogNotDetectVideo() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice));
        builder.setMessage(getResources().getString(R.string.tv_notice));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    private void dialogDetectOneVideo(URLVideo item) {
        final String url = item.getUrl();
        // For a title "Clip" and a size "5 MB", the message reads "Clip - 5 MB".
        String message = AppController.videoTitle + " - " + item.getSize();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ask_download));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.download), (dialog, which) -> {
            downloadVideo(url);
            dialog.dismiss();
        });
        builder.create().show();
    }

    @Override
    public void onVideoSelected(VideoModel listItem, int position) {
        downloadVideo(listItem.getUrl());
        // Closes the list dialog after the chosen URL has been handed to downloadVideo.
        alertDialog.dismiss();
    }
    }

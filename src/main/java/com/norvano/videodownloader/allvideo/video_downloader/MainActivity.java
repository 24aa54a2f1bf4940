/*
 * Hosts a browser screen that watches pages for downloadable video and hands chosen links to the
 * system DownloadManager. The WebViewClient callbacks record the current page URL and title in
 * strURL and strTitle, and those values pick the path. Vimeo and Dailymotion pages go to their
 * extractors. Facebook pages get an injected script whose buttons call back through the
 * FBDownloader JavaScript interface. YouTube pages only trigger a notice, and every other loaded
 * resource is probed over HTTP for a video Content-Type. Finds are merged without duplicates into
 * listVideos, which the floating download button turns into a dialog for none, one or several
 * videos.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norvano.videodownloader.allvideo.AppController;
import com.norvano.videodownloader.allvideo.R;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements OnParseHTMLResultListener to receive Dailymotion parse results, and
 * videoAdapterListener to receive row taps from the multi-video dialog.
 */
public class MainActivity extends AppCompatActivity implements OnParseHTMLResultListener, VideoListAdapter.videoAdapterListener {

    public static int ID_NOTIFICATION = 200;
    /**
     * Process-wide list of running downloads, each paired with an id; NotificationReceiver
     * searches it to cancel one.
     */
    public static ArrayList<TaskItem> listAsync = new ArrayList<TaskItem>();
    String FbVideoName;
    AlertDialog alert;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    DownloadManager downloadManager;
    FloatingActionButton fabDownload;
    VideoListAdapter mAdapter;
    LinearLayout reload;
    TextView weburl;
    String url;
    private Downloader download;
    /**
     * Last Dailymotion URL sent for parsing, so repeated history updates for the same address
     * don't start a second fetch.
     */
    private String dailymotionURLLast = "";
    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Candidate videos for the current page, filled from resource probes, Vimeo streams and
     * Dailymotion results. An entry is added only after MyArrayList.CheckExist reports it absent,
     * and only checkVimeo clears the list.
     */
    private ArrayList<URLVideo> listVideos = new ArrayList<>();
    /**
     * Title and URL of the page as last reported by the WebViewClient callbacks; strURL decides
     * which site branch runs, and strTitle labels found videos and names downloaded files.
     */
    private String strTitle = "";
    private String strURL = "";
    private long downloadID;
    /**
     * Last Vimeo URL sent for extraction, with the same single-fetch purpose as
     * dailymotionURLLast.
     */
    private String vimeoURLLast = "";
    /**
     * View-model copy of listVideos that backs the multi-video dialog; it is rebuilt each time
     * that dialog opens.
     */
    ArrayList<VideoModel> listV = new ArrayList<VideoModel>();

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // strURL holds whatever the last callback stored. On YouTube pages the download button
            // stays hidden and the notice is shown instead of any detection.
            if (strURL.contains("youtube.com") || strURL.contains("youtu.be") || strURL.contains("m.youtube.com")) {
                fabDownload.hide();
                showDialog(MainActivity.this);
            } else if (webView.getTitle().contains("status")) {
                // For titles containing status, only the text from eight characters after the
                // word's start is kept: six for status plus two more. For example, in "abc status:
                // Hello" the word starts at index 4, so the substring starts at 12 and gives
                // "Hello". The length check keeps substring from throwing on short titles.
                int positionStatus = webView.getTitle().indexOf("status");
                if (positionStatus != -1 && positionStatus + 6 + 2 <= webView.getTitle().length()) {
                    String statusTitle = webView.getTitle().substring(positionStatus + 6 + 2, webView.getTitle().length());
                    finishedPage(url, statusTitle);
                }
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            // Recording the new URL first makes the site checks below test the page that is
            // starting, not the previous one.
            finishedPage(url, webView.getTitle());
            if (strURL.contains("facebook.com")) {
                fabDownload.hide();
                // Injects a script that, every 5000 ms for as long as the page lives, scans
                // elements with class _53mw and parses each one's data-store JSON. It then inserts
                // a button whose click calls FBDownloader.processVideo with the stored src and
                // videoID. Because the scan repeats, content loaded later also gets buttons.
                webView.loadUrl("javascript:(setInterval(()=>{if (document.getElementsByClassName('_53mw').length>0) {var allElement=document.getElementsByClassName('_53mw');for(var j=0;j<allElement.length;j++){var obj = JSON.parse(allElement[j].getAttribute('data-store'));allElement[j].insertAdjacentHTML('beforebegin','<h1 style=\\'color: #fff !important;padding: 4px;z-index: 999999;position: absolute;float: right;font-size: 15px;right: 5px;\\'><a onclick=\\'FBDownloader.processVideo(\"'+obj.src+'\",\"'+obj.videoID+'\")\\'><img src=\\'https://i.ibb.co/3MWSVW2/download.png\\' style=\\'height:32px;\\' /></a></h1>');}}}, 5000))");
            } else if (strURL.contains("youtube.com") || strURL.contains("youtu.be") || strURL.contains("m.youtube.com")) {
                fabDownload.hide();
            } else {
                fabDownload.show();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // These sites are handled by their own extractors or blocked, so their sub-resources
            // are never probed.
            if (strURL.contains("dailymotion.com") || strURL.contains("vimeo.com") || strURL.contains("youtube.com") || strURL.contains("youtu.be") || strURL.contains("m.youtube.com")) {
                return;
            }
            // Every other resource URL the page loads starts its own probe thread.
            checkVideo(url);
        }


        @Override
        public void doUpdateVisitedHistory(WebView view, final String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);

            // This runs on every history update, including in-page navigations, so strURL and
            // strTitle follow the address bar.
            loadingPage(url, view.getTitle());
            // A Dailymotion URL is fetched only when it differs from the previous one. Revisiting
            // or reloading the same address does nothing, while visiting A, then B, then A again
            // fetches A twice.
            if (url.contains("dailymotion") && url.contains("video") && !dailymotionURLLast.equals(url)) {
                dailymotionURLLast = url;
                dialymotionVideo(url);
            }
            // Same single-fetch rule for Vimeo, but any URL containing vimeo.com qualifies, not
            // only video pages.
            if (url.contains("vimeo.com") && !vimeoURLLast.equals(url)) {
                vimeoURLLast = url;

                checkVimeo(url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);

            // Same status-title trimming as in onPageFinished; titles without the word are stored
            // whole.
            if (view.getTitle().contains("status")) {
                int positionStatus = view.getTitle().indexOf("status");
                if (positionStatus != -1 && positionStatus + 6 + 2 <= view.getTitle().length()) {
                    String statusTitle = view.getTitle().substring(positionStatus + 6 + 2, view.getTitle().length());
                    loadingPage(url, statusTitle);
                }
            } else
                loadingPage(url, view.getTitle());
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar stays visible until progress reaches 100, then hides; onPageStarted and
            // onPageFinished also toggle it.
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nav_content_main);
        // The page to open comes from the launching Intent's "url" extra.
        url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressbar);
        webView = findViewById(R.id.webview);
        reload = findViewById(R.id.reload);
        fabDownload = findViewById(R.id.fabDownload);
        weburl = findViewById(R.id.weburl);
        dialogBuilder = new AlertDialog.Builder(this);
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes processVideo and getClient to page scripts under the name FBDownloader, which is
        // the name the injected Facebook script calls.
        webView.addJavascriptInterface(this, "FBDownloader");

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);


        // These settings are applied by reflection, so a method missing at runtime throws and is
        // only logged, and the first failure skips the remaining calls. 8388608 is 8 × 1024 × 1024
        // bytes, an 8 MB cache cap.
        try {
            WebSettings.class.getMethod("setDomStorageEnabled", new Class[]{Boolean.TYPE}).invoke(webSetting, true);
            WebSettings.class.getMethod("setDatabaseEnabled", new Class[]{Boolean.TYPE}).invoke(webSetting, true);
            WebSettings.class.getMethod("setDatabasePath", new Class[]{String.class}).invoke(webSetting, "/data/data/" + getPackageName() + "/databases/");
            WebSettings.class.getMethod("setAppCacheMaxSize", new Class[]{Long.TYPE}).invoke(webSetting, 8388608);
            WebSettings.class.getMethod("setAppCachePath", new Class[]{String.class}).invoke(webSetting, "/data/data/" + getPackageName() + "/cache/");
            WebSettings.class.getMethod("setAppCacheEnabled", new Class[]{Boolean.TYPE}).invoke(webSetting, true);

            Log.d("|------------", "Enabled HTML5-Features");
        } catch (Throwable e) {
            Log.e("|------------", "Reflection fail", e);
        }
        webView.loadUrl(url);

        // Reload refreshes the current page. The download button opens the dialog for whatever
        // listVideos holds at click time.
        reload.setOnClickListener((View view) -> webView.reload());
        fabDownload.setOnClickListener((View view) -> {
            onClickDownloadView(listVideos);
        });
    }

    /**
     * Shows the YouTube notice only while AppController.isYoutubeWarning is false. The flag is set
     * after the first showing, and the isShowing check stops a second dialog stacking on an open
     * one.
     */
    public void showDialog(Context c) {
        if (!AppController.isYoutubeWarning) {
            if (alert != null && alert.isShowing()) {
                return;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(c);
            alertDialogBuilder.setTitle("Notice");
            alertDialogBuilder.setMessage("Due to legal restriction, videos on Youtube cannot be downloaded.");
            alertDialogBuilder.setPositiveButton("Ok", (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogBuilder.setCancelable(false);
            alert = alertDialogBuilder.create();
            alert.show();
            AppController.isYoutubeWarning = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and leaves the screen only when there is no
        // earlier page.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    public void onParseFail(String error) {
        Log.d("---------", error);
    }

    @Override
    public void onParseSuccess(ArrayList<URLVideo> array) {

        for (int i = 0; i < array.size(); i++) {
            if (!MyArrayList.CheckExist(listVideos, array.get(i))) {
                listVideos.add(array.get(i));
            }
        }
        update();
    }

    /**
     * Appends the page URL as the url query parameter to JsoupParseVideo.baseUrl; results return
     * through onParseSuccess or onParseFail on this activity.
     */
    private void dialymotionVideo(String url) {
        JsoupParseVideo parse = new JsoupParseVideo();
        parse.setOnParseHTMLResultListener(this);
        parse.execute(JsoupParseVideo.baseUrl + "?url=" + url);
    }

    /**
     * Stores the page address and title that later detections use, and shows the address in the
     * URL bar.
     */
    private void finishedPage(String pageURL, String title) {
        strTitle = title;
        strURL = pageURL;
        weburl.setText(pageURL);
    }

    /**
     * Probes one resource off the UI thread, because opening a connection and reading headers
     * makes a network request, which Android forbids on the main thread. Only responses whose
     * Content-Type contains video go on to be sized and listed.
     */
    private void checkVideo(final String urlVideo) {
        new Thread() {
            @Override
            public void run() {
                String type;
                URL url = null;
                URLConnection connection = null;
                try {
                    url = new URL(urlVideo);
                    connection = url.openConnection();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // getHeaderField gives null when the header is absent, so the null check guards
                // contains. A failed open leaves connection null and ends the probe.
                if (connection != null && (type = connection.getHeaderField("Content-Type")) != null && type.contains("video")) {
                    try {
                        // Everything from &bytestart on is removed, then the shortened URL is
                        // opened again to read its length.
                        String s = convertLinkVideoFace(urlVideo);
                        url = new URL(s);
                        connection = url.openConnection();
                        double fileSize = connection.getContentLength();
                        // Converts bytes to MB, truncated to one decimal. For example, 5,300,000
                        // bytes is 5.0545 MB; times 10 gives 50.545, the int cast makes 50, and
                        // dividing by 10 gives 5.0. An unknown length of -1 becomes negative and
                        // fails the test below.
                        fileSize = (fileSize / (1024.0 * 1024.0));
                        fileSize = (int) (fileSize * 10);
                        fileSize = fileSize / 10.0;
                        // Values of 0.1 or less are dropped, which skips roughly any file under
                        // 0.2 MB.
                        if (fileSize > 0.1) {
                            URLVideo tmp = new URLVideo(s, fileSize + " MB", strTitle);
                            // The list is changed only on the UI thread. tmp was built on this
                            // thread, so the entry keeps the title that was current at probe time.
                            runOnUiThread(() -> {
                                if (!MyArrayList.CheckExist(listVideos, tmp)) {
                                    listVideos.add(tmp);
                                    update();
                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    void update() {
        int s = listVideos.size();
    }

    /**
     * Cuts the URL at the first &bytestart, so "v.mp4?a=1&bytestart=0&byteend=9" becomes
     * "v.mp4?a=1"; a URL without that parameter is returned unchanged.
     */
    private String convertLinkVideoFace(String input) {
        int positionUrl = input.indexOf("&bytestart");
        if (positionUrl != -1)
            return input.substring(0, positionUrl);
        else return input;
    }

    private void loadingPage(String pageURL, String title) {
        strTitle = title;
        strURL = pageURL;
        weburl.setText(pageURL);
    }

    private void checkVimeo(String url) {
        // Clearing first makes a Vimeo page list only its own streams, dropping finds from earlier
        // pages.
        listVideos.clear();
        VimeoExtractor.getInstance().fetchVideoWithURL(url, null, new OnVimeoExtractionListener() {
            @Override
            public void onSuccess(VimeoVideo video) {
                // Results are applied on the UI thread, where listVideos is read. Streams are
                // tried from 1080p down to 360p and labelled by quality instead of size; a missing
                // quality is just left out.
                runOnUiThread(() -> {
                    String s1 = video.getStreams().get("1080p");
                    String s2 = video.getStreams().get("720p");
                    String s3 = video.getStreams().get("540p");
                    String s4 = video.getStreams().get("360p");
                    if (s1 != null) {
                        URLVideo tmp = new URLVideo(s1, "1080p", strTitle);
                        if (!MyArrayList.CheckExist(listVideos, tmp)) {
                            listVideos.add(tmp);
                        }
                    }
                    if (s2 != null) {
                        URLVideo tmp = new URLVideo(s2, "720p", strTitle);
                        if (!MyArrayList.CheckExist(listVideos, tmp)) {
                            listVideos.add(tmp);
                        }
                    }
                    if (s3 != null) {
                        URLVideo tmp = new URLVideo(s3, "540p", strTitle);
                        if (!MyArrayList.CheckExist(listVideos, tmp)) {
                            listVideos.add(tmp);
                        }
                    }
                    if (s4 != null) {
                        URLVideo tmp = new URLVideo(s4, "360p", strTitle);
                        if (!MyArrayList.CheckExist(listVideos, tmp)) {
                            listVideos.add(tmp);
                        }
                    }
                    update();
                });
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Called by the injected button with the video's src and id, on a WebView background thread
     * rather than the UI thread. The call is ignored unless the host of strURL is Facebook.
     */
    @JavascriptInterface
    public void processVideo(final String vidData, String vidID) {

        Log.d("VideoSrc---------", vidData);
        Log.d("VideoID---------", vidID);
        if (!isFacebookPage(strURL)) {
            return;
        }
        downloadVideo(vidData);
    }

    /**
     * True only for the host facebook.com or one of its subdomains, compared case-insensitively.
     * For example, m.facebook.com passes, while notfacebook.com neither equals the name nor ends
     * with ".facebook.com". A null URL, or one without a host, gives false.
     */
    private boolean isFacebookPage(String pageURL) {
        if (pageURL == null) {
            return false;
        }
        String host = Uri.parse(pageURL).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("facebook.com") || host.endsWith(".facebook.com");
    }

    @JavascriptInterface
    public void getClient(String client) {
    }

    /**
     * Same sizing and filtering as checkVideo, but it runs synchronously on the caller's thread,
     * and any failure is only printed.
     */
    private void addListVideo(String urlVideo) {
        double fileSize;
        try {
            URL url = new URL(urlVideo);
            URLConnection connection = url.openConnection();
            fileSize = connection.getContentLength();
            fileSize = (fileSize / (1024.0 * 1024.0));
            fileSize = (int) (fileSize * 10);
            fileSize = fileSize / 10.0;
            if (fileSize > 0.1) {
                URLVideo tmp = new URLVideo(urlVideo, fileSize + " MB", strTitle);
                if (!MyArrayList.CheckExist(listVideos, tmp)) {
                    listVideos.add(tmp);
                    Log.d("list Video Size ", "" + listVideos.size());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the dialog by count: none found shows a notice, one asks for confirmation, and more
     * shows a pickable list.
     */
    private void onClickDownloadView(ArrayList<URLVideo> arrListVideo) {
        if (arrListVideo.size() <= 0) {
            dialogNotDetectVideo();
        } else if (arrListVideo.size() == 1) {
            dialogDetectOneVideo(arrListVideo.get(0));
        } else {
            dialogDetectManyVideo(arrListVideo);
        }

    }

    private void dialogDetectManyVideo(final ArrayList<URLVideo> arrListVideo) {
        // listV is rebuilt from arrListVideo each time, so the dialog shows only the current
        // finds.
        listV.clear();
        for (int i = 0; i < arrListVideo.size(); i++) {

            VideoModel model = new VideoModel();
            model.setName(arrListVideo.get(i).getName());
            model.setSize(arrListVideo.get(i).getSize());
            model.setUrl(arrListVideo.get(i).getUrl());
            listV.add(model);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popupvideos, null);

        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);


        // dialogBuilder is the single builder made in onCreate and reused for every list dialog;
        // setView installs this call's layout before create.
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(true);

        alertDialog = dialogBuilder.create();
        // The transparent window background lets the inflated layout's own background show.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // The activity is passed both as context and as listener, so a row's download button ends
        // in onVideoSelected.
        mAdapter = new VideoListAdapter(listV, this, MainActivity.this);
        recyclerView.setAdapter(mAdapter);
    }

    private void dialogNotDetectVideo() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice));
        builder.setMessage(getResources().getString(R.string.tv_notice));
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> dialogInterface.dismiss());
        builder.create().show();
    }

    private void dialogDetectOneVideo(URLVideo video) {
        final String url = video.getUrl();
        // The message pairs the current page title, not the video's own name, with its size or
        // quality label.
        final String message = strTitle + " - " + video.getSize();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.ask_download));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.download), (dialogInterface, i) -> {
            downloadVideo(url);
            dialogInterface.dismiss();
        });
        builder.create().show();
    }

    /**
     * Queues the URL with DownloadManager into the public Downloads folder, under the path
     * FileUtils builds from strTitle and .mp4. The system notification stays visible during and
     * after the download. Any exception, such as a URI DownloadManager rejects, ends in a failure
     * toast instead of a crash.
     */
    private void downloadVideo(String url) {
        try {
            String path = FileUtils.getInstance(MainActivity.this).createVideoFileWithName(strTitle, ".mp4").getPath();


            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle(strTitle);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, path);
            request.setMimeType("video/*");
            downloadManager.enqueue(request);
            Toast.makeText(getApplicationContext(), "Downloading Start....", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Download failed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onVideoSelected(VideoModel contact, int pos) {
        downloadVideo(contact.getUrl());
    }

    private void openFile(String file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(file)), "video/*");
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "No video player detected. File saved in download folder", Toast.LENGTH_SHORT).show();

        }
    }
}

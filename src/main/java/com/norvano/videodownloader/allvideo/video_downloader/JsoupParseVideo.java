/*
 * doInBackground runs on the worker thread and returns null on any failure, after saving the
 * message in error. onPostExecute reads error on the main thread to choose between onParseFail and
 * onParseSuccess. The listener can be set at any time before the task finishes; with none set, the
 * result is dropped.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.os.AsyncTask;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Fetches a page and collects its links to .mp4 files, each labelled with the link's text and
 * named after the page's title. The listener hears on the main thread.
 */
public class JsoupParseVideo extends AsyncTask<String, Void, ArrayList<URLVideo>> {
    /** The link service that answers a video page's URL with the page of its files. */
    public static String baseUrl = "https://dmvideo.download/";

    private OnParseHTMLResultListener listener;
    private String error;

    public void setOnParseHTMLResultListener(OnParseHTMLResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<URLVideo> doInBackground(String... urls) {
        try {
            Document document = Jsoup.connect(urls[0]).get();
            ArrayList<URLVideo> videos = new ArrayList<>();
            for (Element link : document.select("a[href]")) {
                // absUrl resolves relative hrefs against the page's location and gives an empty
                // string when it cannot, which fails the test below.
                String url = link.absUrl("href");
                // A case-insensitive substring test, so "clip.MP4?x=1" matches, and so does ".mp4"
                // anywhere in a query string.
                if (url.toLowerCase(Locale.ROOT).contains(".mp4")) {
                    // Every match shares the page title as its name, while the link text goes into
                    // the size slot.
                    videos.add(new URLVideo(url, link.text(), document.title()));
                }
            }
            return videos;
        } catch (Exception e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<URLVideo> videos) {
        if (listener == null) {
            return;
        }
        if (videos == null) {
            listener.onParseFail(error);
        } else {
            listener.onParseSuccess(videos);
        }
    }
}

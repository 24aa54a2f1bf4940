/*
 * Runs the app's launch screen: it asks for storage permissions, checks the network, loads remote
 * ad and feature settings, and may show one splash interstitial before opening the dashboard.
 * Granting permissions is the only route into GetAdsModel, which copies the server model into
 * static AppController fields. Any failure goes to offline, which applies built-in settings and
 * opens the dashboard. When the settings load, a differing app version shows UpdateDialog;
 * otherwise Next picks AdMob or Facebook from Splash_Priorty. Load errors switch networks through
 * failOverOccured, counted in failOverCount, and ProceedNext is the exit that starts
 * dashboardActivity.
 */
package com.norvano.videodownloader.allvideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.norvano.videodownloader.allvideo.video_downloader.dashboardActivity;
import com.norvano.videodownloader.allvideo.video_downloader.utils.LocalPreference;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;
import com.novoda.merlin.MerlinsBeard;
import com.novoda.merlin.NetworkStatus;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Gets connectivity callbacks from the Merlin that createMerlin builds; onResume registers this
 * activity for them, and they only update AppController.HasInternetAccess.
 */
public class SplashActivity extends MerlinActivity implements Connectable, Disconnectable, Bindable {

    /**
     * Replaced by a new AdMob interstitial on each ShowAdmobInterstitialAd call, so onResume
     * checks only the most recent request.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Stays null unless a Facebook interstitial was requested, which is why onDestroy checks it
     * before destroying.
     */
    private InterstitialAd interstitialAd;
    /**
     * Answers one-off connectivity questions in GetAdsModel, separate from the Merlin callbacks
     * registered in onResume.
     */
    private MerlinsBeard merlinsBeard;
    /**
     * Both networks' error handlers share this count but use different limits: AdMob switches
     * networks while it is below 3, Facebook while it is below 2. For example, after two Facebook
     * errors the count is 2 and the next Facebook error calls ProceedNext.
     */
    int failOverCount = 0;
    /**
     * Cleared in onPause and onStop so an AdMob interstitial that finishes loading while this
     * screen is not visible waits for onResume to be shown.
     */
    boolean isRunning=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Built before checkPermissions because the grant callback goes straight into GetAdsModel,
        // which reads merlinsBeard.
        merlinsBeard = new MerlinsBeard.Builder()
                .build(this);

        checkPermissions();
    }

    /**
     * The denial dialog calls this again, so the request repeats until the user grants access or
     * taps Deny.
     */
    void checkPermissions() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };


        Permissions.check(this, permissions,
                "Please provide permissions important to run this app...",
                new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning"),
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        GetAdsModel();
                    }

                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        // The dialog cannot be cancelled, so the user has to choose between asking
                        // again and closing the app.
                        new AlertDialog.Builder(SplashActivity.this)
                                .setTitle("Warning!")
                                .setCancelable(false)
                                .setMessage("App require read, write and audio permission to run normally!")
                                .setPositiveButton("OK",(dialog, which) -> {
                                    dialog.dismiss();
                                    checkPermissions();
                                }).
                                setNegativeButton("Deny",(dialog, which) -> {
                                    dialog.dismiss();
                                    // finishAffinity closes this activity and every activity below
                                    // it in the same task, which ends the launch.
                                    finishAffinity();
                                })
                                .show();
                    }
                });
    }

    /**
     * Checks for internet in two steps: first whether Wi-Fi or mobile data is connected, then an
     * asynchronous reachability probe. Only a positive probe contacts the server; every other
     * outcome leads to offline("NI").
     */
    void GetAdsModel() {
        if (merlinsBeard.isConnectedToWifi() || merlinsBeard.isConnectedToMobileNetwork()) {
            // The probe's result arrives later in this lambda, so the code after this call does
            // not wait for it.
            merlinsBeard.hasInternetAccess(hasInternetAccess -> {
                if (hasInternetAccess) {
                    AppController.HasInternetAccess = true;
                    // Asks the server for the settings of this application ID; onSuccess and
                    // onFailed are the only ways forward from here.
                    ServerHub.getInstance().GetAdsModel(BuildConfig.APPLICATION_ID, new ServerHub.OnModelResult() {
                        @Override
                        public void onSuccess(adsModel adsModel) {
                            // Any exception thrown by a getter or by Next falls through to
                            // offline("US"). Fields assigned before the exception keep their
                            // server values until offline overwrites them.
                            try {
                                AppController.ServerConnected = true;
                                AppController.Splash_Priorty = adsModel.getSplashPriorty();
                                AppController.Admob_Splash_Interstitial = adsModel.getAdmobSplashInterstitial();
                                AppController.FB_Splash_Interstitial = adsModel.getFBSplashInterstitial();
                                AppController.FB_Splash_Interstitial_Show = adsModel.getFBSplashInterstitialShow();
                                AppController.Admob_Splash_Interstitial_Show = adsModel.getAdmobSplashInterstitialShow();
                                AppController.Banner_Priorty = adsModel.getBannerPriorty();
                                AppController.Admob_Banner = adsModel.getAdmobBanner();
                                AppController.FB_Banner = adsModel.getFBBanner();
                                AppController.FB_Banner_Show = adsModel.getFBBannerShow();
                                AppController.Admob_Banner_Show = adsModel.getAdmobBannerShow();
                                AppController.Native_Exit_Priorty = adsModel.getNativeExitPriorty();
                                AppController.Admob_native_exit = adsModel.getAdmobNativeExit();
                                AppController.FB_native_exit = adsModel.getFBNativeExit();
                                AppController.FB_native_exit_Show = adsModel.getFBNativeExitShow();
                                AppController.Admob_native_exit_Show = adsModel.getAdmobNativeExitShow();
                                AppController.Rewared_Priorty = adsModel.getRewaredPriorty();
                                AppController.Admob_Rewared = adsModel.getAdmobRewared();
                                AppController.Admob_Rewared_Show = adsModel.getAdmobRewaredShow();
                                AppController.Custom_Ad = adsModel.getCustomAd();
                                AppController.Custom_image = adsModel.getCustomImage();
                                AppController.Custom_url = adsModel.getCustomUrl();
                                AppController.Custom_width = adsModel.getCustomWidth();
                                AppController.custom_height = adsModel.getCustomHeight();

                                AppController.Enable_Downloader=adsModel.getEnableDownloader();
                                AppController.Enable_Dailymotion=adsModel.getEnableDailymotion();
                                AppController.Enable_Facebook=adsModel.getEnableFacebook();
                                AppController.Enable_Instagram=adsModel.getEnableInstagram();
                                AppController.Enable_Pinterest=adsModel.getEnablePinterest();
                                AppController.Enable_Tiktok=adsModel.getEnableTiktok();
                                AppController.Enable_tumblr=adsModel.getEnableTumblr();
                                AppController.Enable_Vimeo=adsModel.getEnableVimeo();

                                // Any difference between the version strings counts, so "1.3" from
                                // the server against a build named "1.2" shows the dialog, and so
                                // does an older server value. Only an exact match goes straight to
                                // Next.
                                if (!adsModel.getAppVersion().equals(BuildConfig.VERSION_NAME)) {
                                    UpdateDialog(adsModel.getUpdateURL(), adsModel.getTitle(), adsModel.getMessage(), adsModel.getIsCancelable());
                                } else {
                                    Next();
                                }

                            } catch (Exception e) {
                                // Uses the same fallback as a failed request, so a malformed model
                                // is handled like an unreachable server.
                                offline("US");
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            offline("US");
                        }
                    });
                } else {
                    AppController.HasInternetAccess = false;
                    // The "NI" fallback leaves ServerConnected false and does not touch the other
                    // AppController fields.
                    offline("NI");
                }
            });


        } else {
            AppController.HasInternetAccess = false;
            // Without Wi-Fi or mobile data no probe is made, and this takes the same "NI" path as
            // a failed probe.
            offline("NI");
        }
    }

    /**
     * After 1.5 seconds on the main thread, clears ServerConnected and then opens the dashboard
     * without showing any splash ad. Only the exact string "US" sets ServerConnected back to true
     * and writes the built-in defaults. Every other value, such as "NI", keeps the values already
     * in AppController.
     */
    void offline(String msg) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            AppController.ServerConnected = false;
            if (msg.equals("US")) {
                AppController.ServerConnected = true;
                AppController.Splash_Priorty = "admob";
                AppController.Admob_Splash_Interstitial = "ca-app-pub-0000000000000000/0000000001";
                AppController.FB_Splash_Interstitial = "YOUR_FB_PLACEMENT_ID_1";
                // The built-in defaults set every ad show flag, Custom_Ad and every Enable_
                // feature flag to false.
                AppController.FB_Splash_Interstitial_Show = false;
                AppController.Admob_Splash_Interstitial_Show = false;
                AppController.Banner_Priorty = "admob";
                AppController.Admob_Banner = "ca-app-pub-0000000000000000/0000000002";
                AppController.FB_Banner = "YOUR_FB_PLACEMENT_ID_2";
                AppController.FB_Banner_Show = false;
                AppController.Admob_Banner_Show = false;
                AppController.Native_Exit_Priorty = "admob";
                AppController.Admob_native_exit = "ca-app-pub-0000000000000000/0000000003";
                AppController.FB_native_exit = "YOUR_FB_PLACEMENT_ID_3";
                AppController.FB_native_exit_Show = false;
                AppController.Admob_native_exit_Show = false;
                AppController.Custom_Ad = false;


                AppController.Enable_Downloader=false;

                AppController.Rewared_Priorty = "admob";
                AppController.Admob_Rewared = "ca-app-pub-0000000000000000/0000000004";
                AppController.FB_Rewared_Show = false;
                AppController.Admob_Rewared_Show = false;
                AppController.Enable_Downloader=false;
                AppController.Enable_Dailymotion=false;
                AppController.Enable_Facebook=false;
                AppController.Enable_Instagram=false;
                AppController.Enable_Pinterest=false;
                AppController.Enable_Tiktok=false;
                AppController.Enable_tumblr=false;
                AppController.Enable_Vimeo=false;

            }
            ProceedNext();
        }, 1500);
    }

    /**
     * Only the exact value "admob" puts AdMob first; "facebook" or any other string goes to
     * tryFacebookFirst.
     */
    void Next() {
        if (AppController.Splash_Priorty.equals("admob")) {
            tryAdmobFirst();
        } else {
            tryFacebookFirst();
        }
    }

    /**
     * Every path out of this screen ends here: a closed ad, too many load errors, no eligible
     * network, or the offline fallback.
     */
    void ProceedNext() {
        Intent intent = new Intent(SplashActivity.this, dashboardActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial only when one was created during this activity's
        // life.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    public void ShowAdmobInterstitialAd() {
        // Creates a new AdMob interstitial for the splash ad unit from the settings and starts
        // loading it; the listener decides whether to show it now, let onResume show it, or switch
        // networks.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(AppController.Admob_Splash_Interstitial);

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A load that completes while this screen is paused or stopped is shown on resume.
                if (isRunning) {
                    mInterstitialAd.show();
                    // Records "admob" as the showing status only when the ad is actually shown
                    // here.
                    new LocalPreference(AppController.context).SaveShowingStatus("admob");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Counts from 0: values 0, 1 and 2 try the other network, so the fourth AdMob
                // error sees 3 and goes to the dashboard.
                if (failOverCount < 3) {
                    failOverOccured();
                    failOverCount++;
                } else {
                    ProceedNext();
                }

                Log.d("Ad-------", errorCode + "");
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
                // A click stores today's date as dd-MM-yyyy and sets the AdMob interstitial status
                // to "false" in LocalPreference.
                new LocalPreference(AppController.context).SaveAdmobInterstitialDateStatus(DateTime.now().toString("dd-MM-yyyy"));
                new LocalPreference(AppController.context).SaveAdmobInterstitialStatus("false");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Closing the ad is the normal way out of this screen when an AdMob interstitial
                // was shown.
                ProceedNext();
            }
        });

    }

    void ShowFacebookInterstitialAd() {
        // Uses the Facebook placement ID from AppController, so the settings must be loaded or
        // defaulted before this runs.
        interstitialAd = new InterstitialAd(SplashActivity.this, AppController.FB_Splash_Interstitial);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
                // Records "facebook" as the showing status once the ad is on screen, not when it
                // loads.
                new LocalPreference(AppController.context).SaveShowingStatus("facebook");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // Dismissing the Facebook ad leads to the dashboard, as closing the AdMob ad does.
                ProceedNext();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());

                // The limit here is 2, so a Facebook error arriving when the count is already 2
                // goes to the dashboard.
                if (failOverCount < 2) {
                    failOverOccured();
                    failOverCount++;
                } else {
                    ProceedNext();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                new LocalPreference(AppController.context).SaveFacebookInterstitialDateStatus(DateTime.now().toString("dd-MM-yyyy"));
                new LocalPreference(AppController.context).SaveFacebookInterstitialStatus("false");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");

            }
        };


        // The listener goes in through the load config, so load, error, display and dismissal
        // callbacks all arrive through it.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(listener).build();
        interstitialAd.loadAd(loadAdConfig);


    }

    /**
     * Chooses the other network from the name that AppController reports as the previous ad. The
     * try method it calls still falls back to the first network when the second is not eligible.
     * Any name other than "admob" or "facebook" goes to the dashboard after 2 seconds.
     */
    public void failOverOccured() {
        Log.d("---failover", "");
        if (AppController.getInstance().getPreviousAdName().equals("admob")) {
            tryFacebookFirst();
        } else if (AppController.getInstance().getPreviousAdName().equals("facebook")) {
            tryAdmobFirst();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::ProceedNext, 2000);
        }

    }


    void tryAdmobFirst() {
        Log.d("---case1", "");
        // A network is eligible only when AppController says its interstitial is valid and the
        // server's show flag for it is true; both must hold.
        if (AppController.getInstance().IsAdmobInterstitialValid() && AppController.Admob_Splash_Interstitial_Show) {
            ShowAdmobInterstitialAd();
        } else if (AppController.getInstance().IsFacebookInterstitialValid() && AppController.FB_Splash_Interstitial_Show) {
            ShowFacebookInterstitialAd();
        } else {
            // When neither network is eligible, the dashboard opens after 2 seconds.
            new Handler(Looper.getMainLooper()).postDelayed(this::ProceedNext, 2000);
        }
    }

    /**
     * Same as tryAdmobFirst, but with Facebook tried first.
     */
    void tryFacebookFirst() {
        Log.d("---case2", "");
        if (AppController.getInstance().IsFacebookInterstitialValid() && AppController.FB_Splash_Interstitial_Show) {
            ShowFacebookInterstitialAd();
        } else if (AppController.getInstance().IsAdmobInterstitialValid() && AppController.Admob_Splash_Interstitial_Show) {
            ShowAdmobInterstitialAd();
        } else {
            // Falls through to the same delayed exit as tryAdmobFirst when neither network is
            // eligible.
            new Handler(Looper.getMainLooper()).postDelayed(this::ProceedNext, 2000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning=true;
        // Shows an AdMob ad that finished loading while the screen was paused or stopped, because
        // onAdLoaded skipped showing it then. This runs on every resume while that ad stays
        // loaded.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            new LocalPreference(AppController.context).SaveShowingStatus("admob");
        }
        // The registrations repeat on every resume and connect this activity to the callbacks
        // enabled in createMerlin.
        registerConnectable(this);
        registerDisconnectable(this);
        registerBindable(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isRunning=false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set in onStart as well, so an ad that loads between onStart and onResume is shown
        // straight away.
        isRunning=true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning=false;
    }

    @Override
    protected Merlin createMerlin() {
        // Enables the three callback types that onResume registers; onConnect, onDisconnect and
        // onBind only fire for types enabled here.
        return new Merlin.Builder()
                .withConnectableCallbacks()
                .withDisconnectableCallbacks()
                .withBindableCallbacks()
                .build(this);
    }

    @Override
    public void onBind(NetworkStatus networkStatus) {
        // Only an unavailable network has an effect here; an available one leaves
        // HasInternetAccess as it was until onConnect runs.
        if (!networkStatus.isAvailable()) {
            onDisconnect();
        }
    }

    @Override
    public void onConnect() {
        AppController.HasInternetAccess = true;
    }

    @Override
    public void onDisconnect() {
        AppController.HasInternetAccess = false;
    }

    /**
     * Shows the update prompt from a custom layout. The dialog cannot be cancelled, so only its
     * buttons close it. Update opens the URL and does not continue the splash flow, while Cancel
     * continues with Next. The Cancel button is made visible only when isCancel is true; otherwise
     * it keeps the visibility set in the layout.
     */
    void UpdateDialog(String url, String titleText, String msg, boolean isCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        View view = getLayoutInflater().inflate(R.layout.update_panel_layout, null);

        Button ok = view.findViewById(R.id.update_button);
        Button cancel = view.findViewById(R.id.cancel_button);
        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        title.setText(titleText);
        message.setText(msg);

        if (isCancel) {
            cancel.setVisibility(View.VISIBLE);
        }


        builder.setView(view);
        builder.setCancelable(false);

        AlertDialog dialog = builder.create();
        // Makes the window background transparent, so only what the inflated layout draws is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();

        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // Opens the server's update URL with ACTION_VIEW, which hands it to whatever app
            // handles that URI.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            // Cancelling skips the update and moves on to ad selection as if the versions had
            // matched.
            Next();
        });

    }

}

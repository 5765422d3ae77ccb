/*
 * Sets up Audience Network ads for one context. The constructor initializes the SDK first and then
 * creates interstitial, native and banner ad objects, each from a placement id held in a string
 * resource. Two InterstitialAdListener instances log each ad event under the shared tag. The
 * primary listener also reloads interstitialAd when it is dismissed, so a fresh ad can be shown
 * next time. isInterstitialReady and showInterstitial act only on interstitialAd, and the show
 * call is skipped until that ad reports it is loaded.
 */
package app.ui;

import android.content.Context;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirix.selcuklu.ringtone.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;

public final class FacebookAdManager {

    /**
     * Kept for the life of this manager and used to build every ad object and read every placement
     * id.
     */
    public final Context context;

    public final String tag = "FacebookAds";

    public final InterstitialAd interstitialAd;

    public final InterstitialAd splashInterstitialAd;
    public final NativeAd nativeAd;
    public final AdView bannerAdView;

    /**
     * Not assigned anywhere in this class, so it stays null until other code sets it.
     */
    public ConstraintLayout layout;

    public InterstitialAdListener primaryListener;

    public InterstitialAdListener splashListener;

    public FacebookAdManager(Context context) {
        this.context = context;

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(context);

        this.interstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_interstitial_ids));

        this.splashInterstitialAd = new InterstitialAd(context, context.getString(R.string.facebook_interstitial_splash_ids));

        this.nativeAd = new NativeAd(context, context.getString(R.string.facebook_native_medium_ids));

        // These two ad objects are built but not stored, so nothing in this class can load or show
        // them later.
        new NativeBannerAd(context, context.getString(R.string.facebook_native_banner_ids));

        this.bannerAdView = new AdView(context, context.getString(R.string.facebook_simple_banner_ids), AdSize.BANNER_HEIGHT_90);

        new AdView(context, context.getString(R.string.facebook_simple_medium_ids), AdSize.RECTANGLE_HEIGHT_250);

        // Logs every interstitial event. On dismissal it calls loadAd again, so interstitialAd is
        // refilled after each showing.
        primaryListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");

                //Load the interstitial again
                FacebookAdManager.this.interstitialAd.loadAd();
            }
        };

        // Mirrors primaryListener, but dismissal only logs and nothing is reloaded.
        splashListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");

            }
        };
    }

    public boolean isInterstitialReady() {
        return interstitialAd.isAdLoaded();
    }

    /**
     * If the ad is not loaded yet, the call does nothing, so callers need not check
     * isInterstitialReady first.
     */
    public void showInterstitial() {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}

package app.ui;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Shows the manager's native ad in the container once it has loaded.
 */
public final class NativeAdLoadListener implements NativeAdListener {

    public final FacebookAdManager manager;
    public final ViewGroup container;

    public NativeAdLoadListener(FacebookAdManager manager, ViewGroup container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the manager's own native ad is shown; it replaces whatever the container held.
        if (ad != manager.nativeAd) {
            return;
        }
        TextView adView = new TextView(container.getContext());
        adView.setText("Ad: " + ad.getPlacementId());
        container.removeAllViews();
        container.addView(adView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(manager.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(manager.tag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(manager.tag, "Native ad impression logged!");
    }
}

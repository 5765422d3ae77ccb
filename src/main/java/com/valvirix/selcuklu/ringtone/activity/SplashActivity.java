/*
 * Splash screen that subscribes the device to a messaging topic named after the app's package. It
 * moves on when the action button is tapped, or by itself after five seconds. While it shows, a
 * FacebookAdManager loads a native ad into the layout's container and also loads a splash
 * interstitial, which is destroyed along with the activity.
 */
package com.valvirix.selcuklu.ringtone.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.databinding.ActivitySplashBinding;
import app.ui.FacebookAdManager;
import app.ui.NativeAdLoadListener;
import app.ui2.NavigationClickListener;

import com.valvirix.selcuklu.ringtone.R;
import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends BaseActivity {
    public ActivitySplashBinding binding;
    public FacebookAdManager facebookAdsUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(this, R.layout.activity_splash)");

        FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());

        binding.actionButton.setOnClickListener(new NavigationClickListener(this));

        // After 5000 ms on the main looper, a fresh listener's onClick runs as if the button had
        // been tapped.
        new Handler(Looper.getMainLooper()).postDelayed(() -> new NavigationClickListener(this).onClick(binding.actionButton), 5000);

        FacebookAdManager manager = new FacebookAdManager(this);
        facebookAdsUtils = manager;

        manager.nativeAd.loadAd(
                manager.nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdLoadListener(manager, binding.nativeAdContainer))
                        .build()
        );

        // The interstitial reports to the manager's own splashListener instead of a listener built
        // here.
        manager.splashInterstitialAd.loadAd(
                manager.splashInterstitialAd.buildLoadAdConfig().withAdListener(manager.splashListener).build()
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on onCreate having assigned facebookAdsUtils.
        facebookAdsUtils.splashInterstitialAd.destroy();
    }
}

/*
 * Click handler shared by two screens, with the constructor used fixing which branch onClick
 * takes. From the ringtone alert screen it opens a chooser for a prefilled feedback email. From
 * the splash screen it starts MainActivity, finishes the splash screen, then shows the splash
 * interstitial ad if it has already loaded. The screen is stored as Object and cast back according
 * to type.
 */
package app.ui2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valvirix.selcuklu.ringtone.MainActivity;
import com.valvirix.selcuklu.ringtone.R;
import com.valvirix.selcuklu.ringtone.activity.RingtoneAlertActivity;
import com.valvirix.selcuklu.ringtone.activity.SplashActivity;

import app.ui.FacebookAdManager;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * 0 when built from the alert screen, 1 when built from splash; any value other than 0 takes
     * the splash branch.
     */
    public final int type;

    public final Object activity;

    public NavigationClickListener(RingtoneAlertActivity activity) {
        this.type = 0;
        this.activity = activity;
    }

    public NavigationClickListener(SplashActivity activity) {
        this.type = 1;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                Context context = (RingtoneAlertActivity) this.activity;
                // EXTRA_EMAIL takes an array of addresses, so the single address read from
                // resources is put into a one-element array.
                String[] recipients = new String[1];
                Intrinsics.checkNotNullParameter(context, "this$0");

                // SEND email intent
                Intent intent = new Intent(Intent.ACTION_SEND);

                // MIME type
                intent.setType("message/rfc822");

                // Recipient's email
                String email = context.getString(R.string.app_email);
                Intrinsics.checkNotNullExpressionValue(email, "context.getString(R.string.app_email)");

                recipients[0] = email;
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);

                // Subject
                intent.putExtra(Intent.EXTRA_SUBJECT, "Selcuklu Ringtone Feedback");

                // Email body
                intent.putExtra(Intent.EXTRA_TEXT, "Feedback...");

                // If no installed app can handle the chooser's intent, ActivityNotFoundException
                // is caught and a short toast is shown instead of crashing the screen.
                try {
                    context.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(
                            context,
                            "There are no email clients installed.",
                            Toast.LENGTH_SHORT
                    ).show();
                }
                return;
            }
            default: {
                SplashActivity splashActivity = (SplashActivity) this.activity;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");

                // Navigation and finish happen before the ad check, so the user moves on to
                // MainActivity whether or not an ad is shown.
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();

                FacebookAdManager facebookAdsUtils = splashActivity.facebookAdsUtils;
                // facebookAdsUtils is a late-initialized property; if it is still null here the
                // helper throws, so the throw null after it is never reached.
                if (facebookAdsUtils == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("facebookAdsUtils");

                    throw null;
                }

                // The ad is shown only if it has already loaded; an ad still loading is skipped,
                // not waited for.
                if (facebookAdsUtils.splashInterstitialAd.isAdLoaded()) {
                    facebookAdsUtils.splashInterstitialAd.show();
                }
            }
        }
    }
}

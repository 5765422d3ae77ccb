/*
 * Robolectric tests of moving between screens: the launcher intent resolving to the splash screen,
 * the splash button and five-second timer handing over to the main screen, the drawer opening from
 * the list button and closing on back, and drawer items starting the feedback mail chooser, the
 * alert screen, and the store, share, about and privacy intents. Before each test every tone id
 * gets a duration of 30000 through Tones.giveDurations, and Tones.bindableService is called.
 * Started intents are read back from the application's shadow, and the select, assertView and
 * assertMailChooser helpers are shared by the menu tests.
 */
package com.valvirix.selcuklu.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valvirix.selcuklu.ringtone.activity.RingtoneAlertActivity;
import com.valvirix.selcuklu.ringtone.activity.SplashActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void giveDurations() throws Exception {
        // The lambda ignores the id, so every tone reports 30000 ms.
        Tones.giveDurations(id -> 30000);
        Tones.bindableService();
    }

    @Test
    public void splashButtonOpensMainAndShowsTheSplashInterstitial() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving through the package manager checks the manifest's launcher entry, not just
        // that SplashActivity can be built.
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first child of the native ad container is expected to be a TextView whose text is
        // "Ad: " followed by the ids string resource.
        TextView ad = (TextView) splash.binding.nativeAdContainer.getChildAt(0);
        assertEquals("Ad: " + splash.getString(R.string.facebook_native_medium_ids), ad.getText().toString());

        splash.binding.actionButton.performClick();
        // One click must start MainActivity, finish the splash, show a dialog and leave the splash
        // interstitial reporting no loaded ad.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.facebookAdsUtils.splashInterstitialAd.isAdLoaded());
    }

    @Test
    public void splashTimerOpensMainAfterFiveSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 4900 ms then 100 ms puts the clock at exactly 5000 ms, so the test pins the hand-over to
        // the five-second mark, not merely to some later time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listButtonOpensTheDrawerAndBackClosesIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = main.getBinding().drawerLayout;
        main.getBinding().includeContentMain.listButton.performClick();
        // Robolectric draws no frames, so the drawer's slide is settled as each frame would.
        assertTrue(Tones.waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }));

        // The first back press only closes the open drawer; the activity finishes on the second
        // press, once the drawer is shut.
        main.onBackPressed();
        assertTrue(Tones.waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        }));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void feedbackStartsAMailChooserOrToastsWithoutAMailApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, R.id.nav_feedback);
        assertMailChooser(shadowOf(app).getNextStartedActivity());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles, as on a device without a mail app, and the app
        // answers with its toast.
        shadowOf(app).checkActivities(true);
        select(main, R.id.nav_feedback);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertScreenButtonStartsTheMailChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        select(main, R.id.nav_alert);
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(RingtoneAlertActivity.class.getName(), alert.getComponent().getClassName());

        // Building the alert screen from the recorded intent passes along whatever MainActivity
        // put on that intent.
        RingtoneAlertActivity screen = Robolectric.buildActivity(RingtoneAlertActivity.class, alert).setup().get();
        screen.binding.actionButton.performClick();
        assertMailChooser(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void linkItemsStartTheirIntents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same store address is expected from both the rate item and the share text.
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        select(main, R.id.nav_rate_us);
        assertView(store, shadowOf(app).getNextStartedActivity());
        select(main, R.id.nav_share_app);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        select(main, R.id.nav_about_us);
        assertView(app.getString(R.string.about_link), shadowOf(app).getNextStartedActivity());
        select(main, R.id.nav_privacy);
        assertView(app.getString(R.string.privacy_link), shadowOf(app).getNextStartedActivity());
    }

    private static void select(MainActivity main, int itemId) {
        // performIdentifierAction runs the menu item's action as a tap would, without the drawer
        // having to be opened first.
        main.getBinding().navView.getMenu().performIdentifierAction(itemId, 0);
    }

    private static void assertView(String address, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Uri.parse on both sides compares the full address, query included.
        assertEquals(Uri.parse(address), intent.getData());
    }

    private void assertMailChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type is what limits the chooser to mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {app.getString(R.string.app_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Selcuklu Ringtone Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

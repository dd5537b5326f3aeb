/*
 * Covers initSdk, initAdArgs, getAndroidId and both splash pages. Tests run in name order so that
 * the a_ test sees the service before initSdk is ever called. openSplash catches the intent the
 * helper starts and builds that activity from it, so the class checked there also shows which
 * orientation was chosen.
 */
package com.calsanex.libs.gromoread;

import static com.calsanex.libs.gromoread.TestHost.idle;
import static com.calsanex.libs.gromoread.TestHost.loads;
import static com.calsanex.libs.gromoread.TestHost.start;
import static com.calsanex.libs.gromoread.TestHost.startWithAds;
import static com.calsanex.libs.gromoread.TestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Ad keys, starting the service, the device id and the splash page. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SplashAndSetupTest {

    /** Opens the splash page that the helper starts from a host activity. */
    private static SplashAdActivity openSplash(Class<? extends SplashAdActivity> expected) {
        Activity activity = start();
        GromoreAdHelper.showSplashAdActivity(activity);
        // The helper is expected to start the splash activity rather than show anything itself, so
        // the next started intent names the page to build.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        SplashAdActivity page = Robolectric.buildActivity(expected, started).setup().get();
        idle();
        return page;
    }

    // Runs first (this class has a JVM of its own): the service is not started yet.
    @Test
    public void a_splashLoadFailureClosesPage() {
        // Before initSdk the splash load fails and the page finishes itself. After initSdk, an
        // empty splash key fails the same way.
        assertTrue(openSplash(SplashAdActivity.class).isFinishing());
        startWithAds();
        GromoreAdHelper.initAdArgs("b", "i", "il", "", "sl", "v", "vl", "n");
        assertTrue(openSplash(SplashAdActivity.class).isFinishing());
    }

    @Test
    public void initSdkStartsServiceUnderChosenPrivacyConfig() {
        Activity activity = start();
        // With true the default privacy config is kept, and it allows location. With false,
        // initSdk installs CoustPrivacyConfig, which refuses all three checks.
        GromoreAdHelper.initSdk(activity, "app-1", true, "App");
        GMAdConfig config = GMMediationAdSdk.getAdConfig();
        assertEquals("app-1", config.getAppId());
        assertEquals("App", config.getAppName());
        assertTrue(config.getPrivacyConfig().canUseLocation());

        GromoreAdHelper.initSdk(activity, "app-2", false, "App");
        GMPrivacyConfig refusing = GMMediationAdSdk.getAdConfig().getPrivacyConfig();
        assertTrue(refusing instanceof CoustPrivacyConfig);
        assertFalse(refusing.canUseLocation() || refusing.canUsePhoneState() || refusing.canUseWifiState());
    }

    @Test
    public void initAdArgsReplacesTheKeysOfAdsMadeAfterIt() {
        Activity activity = startWithAds();
        GromoreAdHelper.showRewardVideoAd(activity, new TestHost.Results());
        GromoreAdHelper.initAdArgs("b2", "i2", "il2", "s2", "sl2", "v2", "vl2", "n2");
        GromoreAdHelper.showRewardVideoAd(activity, new TestHost.Results());
        idle();
        // Although idle runs after the key change, the first load still used video. The key in
        // force at the show call is therefore the one loaded.
        assertTrue(loads().get(0).startsWith("load video "));
        assertTrue(loads().get(1).startsWith("load v2 "));
    }

    @Test
    public void androidIdIsReadKeptAndSentAsRewardUserId() {
        Activity activity = startWithAds();
        // The value is seeded through Settings.System. getAndroidId must return it and keep it in
        // the static AndroidId, and the reward request then sends it as user.
        Settings.System.putString(activity.getContentResolver(), "android_id", "device-42");
        assertEquals("device-42", GromoreAdHelper.getAndroidId(activity));
        assertEquals("device-42", GromoreAdHelper.AndroidId);
        GromoreAdHelper.showRewardVideoAd(activity, new TestHost.Results());
        idle();
        assertTrue(loads().get(0).contains("user=device-42"));
    }

    @Test
    public void portraitSplashShowsInContainerAndSkipCloses() {
        startWithAds();
        SplashAdActivity page = openSplash(SplashAdActivity.class);
        FrameLayout container = page.findViewById(R.id.splash_container);
        // mSplashContainer must be the layout's R.id.splash_container.
        assertSame(page.mSplashContainer, container);
        assertNotNull(withText(container, "Splash splash"));
        // A full back press, down then up, leaves the page open; only Skip closes it.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(page.isFinishing());
        withText(container, "Skip").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplashUsesLandKeyAndClosesAtItsEnd() {
        startWithAds();
        SplashAdActivity page = openSplash(SplashAdActivityLand.class);
        assertNotNull(withText(page.mSplashContainer, "Splash splash-land"));
        // The land splash must still be open after 2 s of looper time and closed by 3 s, when its
        // display ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }
}

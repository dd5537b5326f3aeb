/*
 * Checks the interstitial and the reward video through GromoreAdHelper. The ads appear as dialogs
 * found with ShadowDialog, and the reward's result strings are collected by TestHost.Results. Load
 * lines from the service log show the key, orientation, mute flag and user id of each request.
 * Empty keys are set with initAdArgs to test the failure results.
 */
package com.calsanex.libs.gromoread;

import static com.calsanex.libs.gromoread.TestHost.idle;
import static com.calsanex.libs.gromoread.TestHost.loads;
import static com.calsanex.libs.gromoread.TestHost.startWithAds;
import static com.calsanex.libs.gromoread.TestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.bytedance.msdk.api.reward.TTRewardAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The interstitial and the reward video. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAndRewardTest {

    /**
     * Clicks the dialog's Close view, then idles so the close callbacks run before any assertion.
     */
    private static void close(Dialog ad) {
        withText(ad.getWindow().getDecorView(), "Close").performClick();
        idle();
    }

    @Test
    public void interstitialShowsAsSoonAsLoaded() {
        Activity activity = startWithAds();
        GromoreAdHelper.showInterstitialAd(activity);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The test never calls show, so a finished load alone must open the dialog.
        assertTrue(ad.isShowing());
        assertNotNull(withText(ad.getWindow().getDecorView(), "Interstitial interstitial"));
    }

    @Test
    public void interstitialWithEmptyKeyShowsNothing() {
        Activity activity = startWithAds();
        GromoreAdHelper.initAdArgs("b", "", "", "s", "sl", "v", "vl", "n");
        GromoreAdHelper.showInterstitialAd(activity);
        idle();
        // With empty interstitial keys, no dialog opens and the service logs an empty ad unit id
        // error.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(loads().get(0).contains("empty ad unit id"));
    }

    @Test
    public void rewardPlayedToTheEndAndClosedGivesOne() {
        Activity activity = startWithAds();
        TestHost.Results results = new TestHost.Results();
        GromoreAdHelper.showRewardVideoAd(activity, results);
        idle();
        // A portrait reward request asks for orientation 1 with the sound muted.
        assertTrue(loads().get(0).matches("load video .*orientation=1.*muted=true.*"));
        // Three seconds of looper time let the video finish, yet nothing is reported until the
        // dialog is closed, and then the result is 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(results.got.isEmpty());
        close(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("1"), results.got);
    }

    @Test
    public void rewardClosedBeforeItsEndGivesZeroOnce() {
        Activity activity = startWithAds();
        TestHost.Results results = new TestHost.Results();
        GromoreAdHelper.showRewardVideoAd(activity, results);
        idle();
        close(ShadowDialog.getLatestDialog());
        // Closing early reports 0, and five more seconds of looper time must add no second result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Collections.singletonList("0"), results.got);
    }

    @Test
    public void rewardWithEmptyKeyGivesMinusOne() {
        Activity activity = startWithAds();
        // Empty video keys give -1 rather than 0.
        GromoreAdHelper.initAdArgs("b", "i", "il", "s", "sl", "", "", "n");
        TestHost.Results results = new TestHost.Results();
        GromoreAdHelper.showRewardVideoAd(activity, results);
        idle();
        assertEquals(Collections.singletonList("-1"), results.got);
    }

    @Test
    public void rewardNotReadyWhenShownGivesMinusOne() {
        Activity activity = startWithAds();
        TestHost.Results results = new TestHost.Results();
        // The ad object is set by hand and never loaded, so show must report -1 to the handler at
        // once, without any idle.
        RewardVideoAd reward = new RewardVideoAd();
        reward.mHandler = results;
        reward.mttRewardAd = new TTRewardAd(activity, "video");
        reward.show(activity);
        assertEquals(Collections.singletonList("-1"), results.got);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeUsesLandKeys() {
        Activity activity = startWithAds();
        GromoreAdHelper.showInterstitialAd(activity);
        GromoreAdHelper.showRewardVideoAd(activity, new TestHost.Results());
        idle();
        // In landscape both ads use the land keys, the video asks for orientation 2, and the loads
        // appear in call order.
        assertTrue(loads().get(0).startsWith("load interstitial-land "));
        assertTrue(loads().get(1).matches("load video-land .*orientation=2.*"));
        assertFalse(ShadowDialog.getShownDialogs().isEmpty());
    }
}

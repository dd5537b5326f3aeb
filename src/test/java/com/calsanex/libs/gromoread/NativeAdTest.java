/*
 * Exercises small native ads by id through GromoreAdHelper. createNaviteAd records an id with its
 * margins, and loadNaviteAd adds an overlay to android.R.id.content. Later calls find that overlay
 * by the same id. The overlay holds a wrapper, found by R.id.iv_listitem_express, whose first
 * child is the ad and whose second child is a close image. Callbacks are TestHost.Results, and an
 * id that was removed or never made is expected to be ignored.
 */
package com.calsanex.libs.gromoread;

import static com.calsanex.libs.gromoread.TestHost.idle;
import static com.calsanex.libs.gromoread.TestHost.loadsOf;
import static com.calsanex.libs.gromoread.TestHost.startWithAds;
import static com.calsanex.libs.gromoread.TestHost.until;
import static com.calsanex.libs.gromoread.TestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Small native ads: create, load, show and hide, move, remove. Ids live on across tests, so each test has its own. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {

    /**
     * The wrapper's own params are read through this cast as well, so both the ad and the wrapper
     * must sit in parents that give FrameLayout params.
     */
    private static FrameLayout.LayoutParams paramsOf(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    private static ViewGroup wrapperIn(View overlay) {
        return overlay.findViewById(R.id.iv_listitem_express);
    }

    @Test
    public void loadRendersAtMarginsAndTheReloadAppliesAMove() throws InterruptedException {
        Activity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TestHost.Results loaded = new TestHost.Results();
        // The margins 10 and 300 must become the wrapper's left and top margins.
        GromoreAdHelper.createNaviteAd(activity, "a", 10, 300);
        GromoreAdHelper.createNaviteAd(activity, "b", 0, 0);
        GromoreAdHelper.setNaviteAdOnLoad("a", loaded);
        GromoreAdHelper.loadNaviteAd(activity, "a");
        GromoreAdHelper.loadNaviteAd(activity, "b");
        idle();
        assertEquals(2, content.getChildCount());
        ViewGroup wrapper = wrapperIn(content.getChildAt(0));
        assertEquals(10, paramsOf(wrapper).leftMargin);
        assertEquals(300, paramsOf(wrapper).topMargin);
        View ad = wrapper.getChildAt(0);
        assertNotNull(withText(ad, "Native native"));
        // The ad view is laid out at 200 by 200, whatever margins were passed.
        assertEquals(200, paramsOf(ad).width);
        assertEquals(200, paramsOf(ad).height);
        assertTrue(wrapper.getChildAt(1) instanceof ImageView);
        assertNotNull(wrapperIn(content.getChildAt(1)));
        // onLoad completes with no value, which Results records as an empty string.
        assertEquals(Collections.singletonList(""), loaded.got);

        // updateNaviteAd leaves the shown wrapper where it is. The new margins are expected with
        // the next reload, more than 29 s and under 35 s after the first render.
        GromoreAdHelper.updateNaviteAd("a", 50, 60);
        assertEquals(10, paramsOf(wrapper).leftMargin);
        long rendered = System.currentTimeMillis();
        until(() -> loaded.got.size() == 2, 35000);
        assertTrue(System.currentTimeMillis() - rendered > 29000);
        // The reload replaces the overlay, so the wrapper is looked up again instead of reusing
        // the old reference.
        ViewGroup moved = wrapperIn(content.getChildAt(0));
        assertEquals(50, paramsOf(moved).leftMargin);
        assertEquals(60, paramsOf(moved).topMargin);
    }

    @Test
    public void loadWithEmptyNativeKeyTellsOnError() {
        Activity activity = startWithAds();
        // An empty native key must report through onError with the service's empty-ad-unit-id
        // message.
        GromoreAdHelper.initAdArgs("b", "i", "il", "s", "sl", "v", "vl", "");
        TestHost.Results errors = new TestHost.Results();
        GromoreAdHelper.createNaviteAd(activity, "e", 0, 0);
        GromoreAdHelper.setNaviteAdOnError("e", errors);
        GromoreAdHelper.loadNaviteAd(activity, "e");
        idle();
        assertEquals(1, errors.got.size());
        assertTrue(errors.got.get(0).contains("empty ad unit id"));
    }

    @Test
    public void removedBeforeItsQueuedLoadRunsLoadsNothing() throws InterruptedException {
        Activity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        GromoreAdHelper.createNaviteAd(activity, "q", 0, 0);
        // dsbridge calls Java on its own thread, so the load waits for the UI thread.
        Thread bridge = new Thread(() -> GromoreAdHelper.loadNaviteAd(activity, "q"));
        // join makes sure the load has been queued on the main looper before the destroy. idle
        // then runs that queued load, which must find the id gone and load nothing.
        bridge.start();
        bridge.join();
        GromoreAdHelper.destoryNativeAd("q");
        idle();
        assertEquals(0, content.getChildCount());
        assertEquals(0, loadsOf("native"));
    }

    @Test
    public void hideAndShowTheOverlay() {
        Activity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        GromoreAdHelper.createNaviteAd(activity, "h", 0, 0);
        GromoreAdHelper.loadNaviteAd(activity, "h");
        idle();
        // Hide and show switch the whole overlay between INVISIBLE and VISIBLE; the overlay is not
        // removed.
        GromoreAdHelper.nativeAdHide("h");
        idle();
        assertEquals(View.INVISIBLE, content.getChildAt(0).getVisibility());
        GromoreAdHelper.nativeAdShow("h");
        idle();
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void closeButtonRemovesTheAdAndItsIdIsForgotten() {
        Activity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TestHost.Results destroyed = new TestHost.Results();
        GromoreAdHelper.createNaviteAd(activity, "c", 0, 0);
        GromoreAdHelper.setNaviteAdOnDestory("c", destroyed);
        GromoreAdHelper.loadNaviteAd(activity, "c");
        idle();
        // Child 1 of the wrapper is the close image.
        wrapperIn(content.getChildAt(0)).getChildAt(1).performClick();
        idle();
        // Closing completes onDestory once with no value and removes the overlay.
        assertEquals(Collections.singletonList(""), destroyed.got);
        assertEquals(0, content.getChildCount());

        // Every call on the closed id or on an unknown one must do nothing. There is no native
        // load beyond the first, and the handler just set as onLoad is never called.
        for (String id : Arrays.asList("c", "unknown")) {
            GromoreAdHelper.setNaviteAdOnLoad(id, destroyed);
            GromoreAdHelper.loadNaviteAd(activity, id);
            GromoreAdHelper.updateNaviteAd(id, 1, 1);
            GromoreAdHelper.nativeAdShow(id);
            GromoreAdHelper.destoryNativeAd(id);
        }
        idle();
        assertEquals(1, loadsOf("native"));
        assertEquals(1, destroyed.got.size());
    }
}

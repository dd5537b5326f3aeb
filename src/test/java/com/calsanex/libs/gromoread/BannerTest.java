/*
 * Drives the banner slot and the notification banner through GromoreAdHelper and BannerAdBuilder
 * under Robolectric. Each test starts the service with TestHost and builds a slot with slotIn. It
 * then idles the main looper so posted work runs. Close-resume, refresh and retries run on real
 * time, so until polls for them. Load counts come from the service log through loadsOf, and an
 * empty banner key is set to force failed loads.
 */
package com.calsanex.libs.gromoread;

import static com.calsanex.libs.gromoread.TestHost.idle;
import static com.calsanex.libs.gromoread.TestHost.loadsOf;
import static com.calsanex.libs.gromoread.TestHost.start;
import static com.calsanex.libs.gromoread.TestHost.startWithAds;
import static com.calsanex.libs.gromoread.TestHost.until;
import static com.calsanex.libs.gromoread.TestHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The banner slot and the notification banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /** The app's banner slot: a LinearLayout inside a RelativeLayout. */
    private static LinearLayout slotIn(Activity activity) {
        // The params -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The slot therefore
        // spans the screen, and the expected widths can be computed from the display metrics.
        RelativeLayout root = new RelativeLayout(activity);
        LinearLayout area = new LinearLayout(activity);
        root.addView(area, new RelativeLayout.LayoutParams(-1, -2));
        activity.setContentView(root);
        return area;
    }

    private static LinearLayout.LayoutParams paramsOf(View view) {
        return (LinearLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void bannerSlotShowsClosesResumesAndIsReplaced() throws InterruptedException {
        Activity activity = startWithAds();
        LinearLayout area = slotIn(activity);
        List<View> clicks = new ArrayList<>();
        // The last argument 1 gives Gravity.TOP below, while the landscape test's 2 gives
        // Gravity.BOTTOM.
        GromoreAdHelper.showBannerAds(activity, area, clicks::add, 1);
        idle();
        View banner = area.getChildAt(0);
        assertNotNull(withText(banner, "Banner banner"));
        int px50 = BannerAdBuilder.dip2px(50, activity);
        // The banner gets the screen width minus 50 dp, which leaves room for the close image. For
        // example, a 480 px wide screen with a px50 of 75 must give a 405 px banner.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - px50, paramsOf(banner).width);
        assertEquals(px50, paramsOf(banner).height);
        assertEquals(Gravity.TOP, paramsOf(banner).gravity);
        ImageView close = (ImageView) area.getChildAt(1);
        assertEquals(2, area.getChildCount());
        // The slot holds only the banner and a close ImageView drawn from R.drawable.btn_close.
        assertEquals(R.drawable.btn_close, shadowOf(close.getDrawable()).getCreatedFromResId());

        // After destoryAds the slot is expected to be INVISIBLE, and after showBanners to be
        // VISIBLE again.
        BannerAdBuilder.destoryAds();
        idle();
        assertEquals(View.INVISIBLE, area.getVisibility());
        BannerAdBuilder.showBanners();
        idle();
        assertEquals(View.VISIBLE, area.getVisibility());

        Activity next = start();
        // stepContext points the builder at a new activity, so the resumed banner must be built
        // with that activity as its context, which assertSame checks.
        BannerAdBuilder.stepContext(next);
        // A short close-resume time lets the slot return within the 3000 wait below.
        BannerAdBuilder.setCloseResumeTime(300);
        // Close hides the slot at once and hands the clicked view to the app's listener, which is
        // counted in clicks.
        close.performClick();
        assertEquals(View.INVISIBLE, area.getVisibility());
        assertEquals(1, clicks.size());
        until(() -> area.getVisibility() == View.VISIBLE && area.getChildCount() == 2, 3000);
        View resumed = area.getChildAt(0);
        assertSame(next, resumed.getContext());

        long shown = System.currentTimeMillis();
        // The resumed banner must stay more than 19 s and be replaced within 25 s, so the refresh
        // interval lies between those bounds.
        until(() -> area.getChildCount() == 2 && area.getChildAt(0) != resumed, 25000);
        assertTrue(System.currentTimeMillis() - shown > 19000);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSlotTakesSixTenthsAtTheBottom() {
        Activity activity = startWithAds();
        LinearLayout area = slotIn(activity);
        GromoreAdHelper.showBannerAds(activity, area, v -> { }, 2);
        idle();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // In landscape the slot is six tenths of the screen width. For example, 800 px gives 480,
        // and the banner gets 480 minus px50.
        int slotWidth = dm.widthPixels * 6 / 10;
        assertEquals(slotWidth, area.getLayoutParams().width);
        assertEquals(slotWidth - BannerAdBuilder.dip2px(50, activity), paramsOf(area.getChildAt(0)).width);
        assertEquals(Gravity.BOTTOM, paramsOf(area.getChildAt(0)).gravity);
    }

    @Test
    public void failedBannerLoadsRetryFiveTimesThenStop() throws InterruptedException {
        Activity activity = startWithAds();
        // An empty banner key makes every load fail, so the retry path runs.
        GromoreAdHelper.initAdArgs("", "i", "il", "s", "sl", "v", "vl", "n");
        LinearLayout area = slotIn(activity);
        GromoreAdHelper.showBannerAds(activity, area, v -> { }, 1);
        // One first load plus five retries make six. The extra 3.5 s sleep then shows that no
        // seventh load follows.
        until(() -> loadsOf("") == 6, 20000);
        Thread.sleep(3500);
        idle();
        assertEquals(6, loadsOf(""));
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void retryDueAfterThePageIsGoneLoadsNothing() throws InterruptedException {
        Activity activity = startWithAds();
        GromoreAdHelper.initAdArgs("", "i", "il", "s", "sl", "v", "vl", "n");
        LinearLayout area = slotIn(activity);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A throw on a timer or looper thread would reach the default handler, so it is captured
        // here and the old handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            GromoreAdHelper.showBannerAds(activity, area, v -> { }, 1);
            idle();
            // A second page becomes current and is then destroyed. The WeakReference and the
            // System.gc loop confirm it is collected before the retry falls due.
            ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
            BannerAdBuilder.stepContext(page.get());
            WeakReference<Activity> gone = new WeakReference<>(page.get());
            page.pause().stop().destroy();
            page = null;
            until(() -> {
                System.gc();
                return gone.get() == null;
            }, 2500);
            Thread.sleep(3500);
            idle();
            assertEquals(Collections.emptyList(), crashes);
            // Only the first load ran: the due retry found its page gone, and it neither loaded
            // nor threw.
            assertEquals(1, loadsOf(""));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void notificationBannerSlidesInThenLeaves() throws InterruptedException {
        Activity activity = startWithAds();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The notification banner is laid over android.R.id.content as its only added child and
        // starts with an animation.
        GromoreAdHelper.showNativeNotificationAd(activity);
        idle();
        assertEquals(1, content.getChildCount());
        View banner = withText(content.getChildAt(0), "Banner banner");
        assertNotNull(banner.getAnimation());
        // After one second of slide, the banner must stay for more than 4.5 s and be removed
        // within 8 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long slid = System.currentTimeMillis();
        until(() -> content.getChildCount() == 0, 8000);
        assertTrue(System.currentTimeMillis() - slid > 4500);
    }

    @Test
    public void notificationBannerWithEmptyKeyLaysNothingOver() {
        Activity activity = startWithAds();
        // With the banner key empty, nothing is laid over the content.
        GromoreAdHelper.initAdArgs("", "i", "il", "s", "sl", "v", "vl", "n");
        ViewGroup content = activity.findViewById(android.R.id.content);
        GromoreAdHelper.showNativeNotificationAd(activity);
        idle();
        assertEquals(0, content.getChildCount());
    }
}

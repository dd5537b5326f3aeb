/*
 * Gives the tests shared helpers. start and startWithAds make host activities, while idle and
 * until run the work posted to the main looper. loads, loadsOf and withText inspect what came of a
 * call. Load lines are read from the GMAd log tag, so they hold every load logged so far, in
 * logging order.
 */
package com.calsanex.libs.gromoread;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wendu.dsbridge.CompletionHandler;

/** What the tests share: a started host activity, the app's set-up, and ways to see what came of a call. */
final class TestHost {
    /**
     * The keys are listed in initAdArgs order. Each value is also what the tests look for in ad
     * texts and load lines, for example "Banner banner" or "load video ...".
     */
    static final String[] KEYS = {"banner", "interstitial", "interstitial-land", "splash", "splash-land", "video", "video-land", "native"};

    static Activity start() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the service and sets KEYS, as an app does before its first ad. */
    static Activity startWithAds() {
        Activity activity = start();
        GromoreAdHelper.initSdk(activity, "app-1", true, "App");
        GromoreAdHelper.initAdArgs(KEYS[0], KEYS[1], KEYS[2], KEYS[3], KEYS[4], KEYS[5], KEYS[6], KEYS[7]);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The library's timers run on real time and post to the main looper: waits for what they do. */
    static void until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The condition is checked once more after the deadline before failing. The 50 ms sleep
        // between polls lets real-time timers fire and post their work.
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("not seen within " + timeoutMillis + " ms", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring in the TextViews under root.
        // Only the first match is returned, and null when there is none.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The ad service's loads so far, one line each: ad unit, request and outcome. */
    static List<String> loads() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GMAd")) {
            lines.add(item.msg);
        }
        return lines;
    }

    static long loadsOf(String adUnitId) {
        // The trailing space stops one unit from matching another that begins with it, so "video"
        // does not count "video-land" lines.
        return loads().stream().filter(line -> line.startsWith("load " + adUnitId + " ")).count();
    }

    /** A CompletionHandler that keeps what it is handed; complete() with no value counts as "". */
    static class Results implements CompletionHandler<String> {
        /**
         * Results are kept in arrival order, and the tests compare whole lists.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void complete(String retValue) {
            got.add(retValue);
        }

        @Override
        public void complete() {
            got.add("");
        }
    }
}

/*
 * Runs the example end to end, prints each step the user would see, and asserts the banner text
 * and the reward line.
 */
package com.calsanex.libs.gromoread.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

/** Opens the example, plays the user's part and prints what the library handed back. */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void bannerInSlotAndRewardForAWatchedVideo() {
        ExampleActivity screen = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the slot is taken to be a TextView with the ad's text, and child 1 the close
        // control.
        String banner = ((TextView) screen.bannerSlot.getChildAt(0)).getText().toString();
        System.out.println("Banner slot shows: " + banner + ", then " + screen.bannerSlot.getChildAt(1).getClass().getSimpleName() + " (close)");

        screen.watchVideo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Video shown; the user lets it play 3 s, then closes it");
        // Three seconds of looper time let the video play through before Close is clicked, so the
        // handler gets 1 and the screen reads Reward earned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ArrayList<View> close = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Reward result on screen: " + screen.reward.getText());

        // The banner text is built from the banner unit id that ExampleActivity passes to
        // initAdArgs.
        assertEquals("Banner banner-unit", banner);
        assertEquals("Reward earned", screen.reward.getText().toString());
    }
}

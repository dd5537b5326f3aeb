/*
 * A sample host screen. onCreate starts the service and sets all eight keys before any ad call. It
 * then builds a RelativeLayout with a full-width banner slot at the top and a centred button and
 * result text. The banner is requested once the layout is set, and the button asks for a reward
 * video whose result string is turned into on-screen text.
 */
package com.calsanex.libs.gromoread.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.libs.gromoread.GromoreAdHelper;

import wendu.dsbridge.CompletionHandler;

/** The part of an app that uses the library: a banner slot on its screen and a reward video on request. */
public class ExampleActivity extends Activity {
    LinearLayout bannerSlot;
    Button watchVideo;
    TextView reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two calls must come before any ad call, because the ads below load from the keys
        // set here.
        GromoreAdHelper.initSdk(this, "example-app-id", true, "Example");
        GromoreAdHelper.initAdArgs("banner-unit", "interstitial-unit", "interstitial-land-unit", "splash-unit",
                "splash-land-unit", "video-unit", "video-land-unit", "native-unit");

        RelativeLayout screen = new RelativeLayout(this);
        bannerSlot = new LinearLayout(this);
        screen.addView(bannerSlot, new RelativeLayout.LayoutParams(-1, -2));
        LinearLayout middle = new LinearLayout(this);
        middle.setOrientation(LinearLayout.VERTICAL);
        middle.setGravity(Gravity.CENTER);
        watchVideo = new Button(this);
        watchVideo.setText("Watch a video for a reward");
        reward = new TextView(this);
        middle.addView(watchVideo);
        middle.addView(reward);
        screen.addView(middle, new RelativeLayout.LayoutParams(-1, -1));
        setContentView(screen);

        // The close listener only updates the text, and the final 1 asks for the top position.
        GromoreAdHelper.showBannerAds(this, bannerSlot, v -> reward.setText("Banner closed"), 1);
        watchVideo.setOnClickListener(v -> GromoreAdHelper.showRewardVideoAd(this, new CompletionHandler<String>() {
            @Override
            public void complete(String result) {
                // Only the result 1 counts as earned. Any other string, such as 0 or -1, is shown
                // as it came.
                reward.setText("1".equals(result) ? "Reward earned" : "No reward (" + result + ")");
            }

            @Override
            public void complete() {
            }
        }));
    }
}

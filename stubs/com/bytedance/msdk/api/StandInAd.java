package com.bytedance.msdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad mediation service (the service is not served here): what its ad objects
 * share. An ad is made with an activity and an ad unit id. A load answers on the main thread after
 * the call returns, as a network service would: with an AdError when the service is not started or
 * the ad unit id is empty, else with the ad. Each load is logged under the tag "GMAd".
 */
public abstract class StandInAd {
    protected final Activity activity;
    protected final String adUnitId;
    protected boolean destroyed;
    private final List<String> loadInfos = new ArrayList<>();

    protected StandInAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    protected interface Answer {
        void loaded(AdError error);
    }

    protected void load(AdSlot slot, Answer answer) {
        post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = null;
            if (GMMediationAdSdk.getAdConfig() == null) {
                error = new AdError(40001, "ad service not started");
            } else if (adUnitId == null || adUnitId.isEmpty()) {
                error = new AdError(40002, "empty ad unit id");
            }
            String info = adUnitId + " " + slot + " " + (error == null ? "loaded" : error);
            loadInfos.add(info);
            Log.i("GMAd", "load " + info);
            answer.loaded(error);
        }, 0);
    }

    protected static void post(Runnable work, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(work, delayMillis);
    }

    public List<String> getAdLoadInfoList() {
        return loadInfos;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The plain ad: a coloured panel that names its kind and ad unit. */
    protected TextView adView(String kind) {
        TextView view = new TextView(activity);
        view.setText(kind + " " + adUnitId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF1565C0);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    protected Button control(String word, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setText(word);
        button.setOnClickListener(onClick);
        return button;
    }

    /** Shows a full-screen ad over the activity with a Close control. */
    protected Dialog showOver(Activity over, String kind, Runnable onClose) {
        Dialog dialog = new Dialog(over, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(over);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(control("Close", v -> {
            dialog.dismiss();
            onClose.run();
        }));
        page.addView(adView(kind), new LinearLayout.LayoutParams(-1, -1));
        dialog.setContentView(page);
        dialog.show();
        return dialog;
    }
}

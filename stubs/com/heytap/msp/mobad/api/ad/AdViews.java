/*
 * Stand-in for the OPPO mobile ads SDK, which no registry serves: a plain replacement written from
 * this project's calls, not the real SDK.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The plain views the stand-in ads show, and the main looper they answer on. */
final class AdViews {

    static final String EMPTY_ID = "empty position id";

    static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A solid panel with the ad's name (a click on it is the ad's click) and a close control. */
    static FrameLayout create(Context context, String name, int color, View.OnClickListener onClick,
                              String closeText, View.OnClickListener onClose) {
        FrameLayout root = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setText(name);
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(color);
        body.setGravity(Gravity.CENTER);
        body.setPadding(48, 24, 48, 24);
        body.setOnClickListener(onClick);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(onClose);
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return root;
    }

    static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

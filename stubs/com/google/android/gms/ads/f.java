package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view; no ad service is rebuilt. A plain view of its ad size
 * that shows a placeholder with the word "Ad" once a request is loaded.
 */
public final class f extends TextView {
    public f(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(e size) {
        setLayoutParams(new ViewGroup.LayoutParams(size.widthPx, size.heightPx));
    }

    public void setAdUnitId(String adUnitId) {
        setContentDescription(adUnitId);
    }

    /**
     * The request is ignored and a fixed placeholder is shown, whereas the SDK's view loads an ad
     * over the network.
     */
    public void a(d adRequest) {
        setBackgroundColor(Color.rgb(255, 236, 179));
        setTextColor(Color.BLACK);
        setText("Ad");
    }

    /** Destroys the ad. */
    public void a() {
        setText(null);
        setBackground(null);
    }

    /** Pauses the ad: a placeholder has nothing to pause. */
    public void b() {
    }

    /** Resumes the ad. */
    public void c() {
    }
}

// Stand-in for Google Mobile Ads AdView (not served here): a banner that loads at once (or fails under
// MobileAds.setTestLoadFailure) and shows a plain grey placeholder marked "Ad" of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private final TextView placeholder;
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
        placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setVisibility(View.GONE);
        addView(placeholder);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * There is no check here; the real loadAd throws IllegalStateException when the ad size or
     * unit id is unset, while this one falls back to BANNER.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean fail = MobileAds.loadFails();
        MobileAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (fail) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(MobileAds.noFill());
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            placeholder.setLayoutParams(new LayoutParams(Math.round(size.getWidth() * density),
                    Math.round(size.getHeight() * density), Gravity.CENTER));
            placeholder.setVisibility(View.VISIBLE);
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    /**
     * Empty body here, so nothing is paused or resumed.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        placeholder.setVisibility(View.GONE);
    }
}

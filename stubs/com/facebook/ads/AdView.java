// Stand-in for Audience Network AdView (not served here): a banner that loads at once (or fails under
// AudienceNetworkAds.setTestLoadFailure) and shows a plain grey placeholder marked "Ad" of its height.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {

    /**
     * Stored but never read, so every placement gets the same placeholder, where the real banner
     * loads that placement's ad.
     */
    private final String placementId;
    private final AdSize adSize;
    private final TextView placeholder;
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setVisibility(View.GONE);
        addView(placeholder);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        final boolean fail = AudienceNetworkAds.loadFails();
        AudienceNetworkAds.post(() -> {
            if (destroyed) {
                return;
            }
            if (fail) {
                if (listener != null) {
                    listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            placeholder.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(adSize.getHeight() * density)));
            placeholder.setVisibility(View.VISIBLE);
            // onAdClicked is never called here, unlike the real banner, which reports taps.
            if (listener != null) {
                listener.onAdLoaded(this);
                listener.onLoggingImpression(this);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
        placeholder.setVisibility(View.GONE);
    }

    public final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}

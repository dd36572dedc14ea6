/*
 * Shows the download screen for one media item described by the thumbInfo JSON, which must be set
 * before the view is created. onViewCreated fills in the title, duration and two download buttons,
 * pauses the host's web view, shows a fullscreen ad and fills a "rect" banner. It then loads a
 * thumbnail, either from a given image path through Glide or through a ThumbLoader that gets one
 * from a video URL. The lifecycle callbacks pause, resume and release the banner and drop queued
 * thumbnail work. Static helpers open a DownloadDialog and pass JSON results back to the page
 * through a javascript: URL.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AdConfig;
import app.download.DownloadDialog;
import app.helpers.ActivityGuard;

import com.google.android.gms.internal.ads.StringPair;

import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DownloadFragment extends androidx.fragment.app.Fragment {

    /**
     * Item metadata read by optString/optBoolean: "title", "duration", "thumb", "thumb_video_url",
     * "videoId", "thumb_video_at" and "hide_hd_btn".
     */
    public JSONObject thumbInfo;
    public Button primaryButton;
    public Button secondaryButton;
    public ImageView thumbView;
    public TextView titleView;
    public TextView durationView;
    public AdHolder adHolder;
    public ThumbLoader thumbLoader;

    @Override
    public void onDestroy() {
        // Releases the banner once and nulls the holder, so a later call does not destroy it
        // twice.
        if (AdManager.instance != null && adHolder != null) {
            AdManager.destroyAd(adHolder);
            adHolder = null;
        }
        if (thumbLoader != null) {
            // Drops thumbnail requests still queued for this screen.
            thumbLoader.pending.clear();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View view = inflater.inflate(brivelin.app.lee.R.layout.instafb_fragment_download_qw, container, false);
        titleView = view.findViewById(brivelin.app.lee.R.id.act_dls_title);
        primaryButton = view.findViewById(brivelin.app.lee.R.id.act_dls_btn1);
        secondaryButton = view.findViewById(brivelin.app.lee.R.id.act_dls_btn2);
        thumbView = view.findViewById(brivelin.app.lee.R.id.act_dls_thumb);
        durationView = view.findViewById(brivelin.app.lee.R.id.act_dls_duration);
        return view;
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The title stays hidden until it has been read from thumbInfo below.
        titleView.setVisibility(View.GONE);

        WvqwertActivityQw activity = (WvqwertActivityQw) getActivity();
        // Without thumbInfo or a host activity the screen cannot be filled, so it asks the user to
        // go home and stops before any ad or listener is set up.
        if (thumbInfo == null || activity == null) {
            ActivityGuard.showCustomDialog(requireActivity(), "Re-Initialisation Required",
                    "Please go back to the home page of the app to reinitialize.");
            return;
        }

        String title = thumbInfo.optString("title", null);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);

        // Stops the main web view while the download screen covers it.
        if (activity.mainWebView != null) {
            activity.mainWebView.onPause();
        }

        WebAdsBridge.expandFragmentContainer(activity);

        if (AdManager.instance != null) {
            AdManager.instance.showFullscreen(activity);
            // The holder wraps this screen's ads container with the "rect" format; it is kept so
            // onPause, onResume and onDestroy can act on the same banner.
            adHolder = new AdHolder(view.findViewById(brivelin.app.lee.R.id.ads_container_layout), "rect");
            AdManager.instance.loadNextBanner(activity, adHolder);
        }

        StringPair dialogText = AdConfig.downloadButtons;
        if (dialogText != null) {
            primaryButton.setText(dialogText.first);
        }
        // Listener kind 0 is the primary download, and kind 1 below is the secondary one.
        primaryButton.setOnClickListener(new DownloadClickListener(this, activity, 0));

        dialogText = AdConfig.downloadButtons;
        if (dialogText != null) {
            secondaryButton.setText(dialogText.second);
            // The secondary button is made visible only here, and only when button texts are
            // configured and "hide_hd_btn" is not true.
            if (!thumbInfo.optBoolean("hide_hd_btn", false)) {
                secondaryButton.setVisibility(View.VISIBLE);
            }
            secondaryButton.setOnClickListener(new DownloadClickListener(this, activity, 1));
        }

        // Clears any previous image so a stale thumbnail is not shown while the new one loads.
        thumbView.setImageDrawable(null);
        String thumbPath = thumbInfo.optString("thumb", null);
        if (thumbPath != null) {
            loadThumb(thumbPath);
        } else {
            String videoUrl = thumbInfo.optString("thumb_video_url", null);
            if (videoUrl != null) {
                String videoId = thumbInfo.optString("videoId", null);
                // Without a videoId, the URL's hashCode names the cache file, so the same URL
                // always maps to the same thumb_<hash>.jpg (the hash can be negative, e.g.
                // thumb_-12345.jpg).
                if (videoId == null) {
                    videoId = String.valueOf(videoUrl.hashCode());
                }
                String thumbAt = thumbInfo.optString("thumb_video_at", null);
                thumbLoader = new ThumbLoader(activity);
                // Target -1 tells ThumbLoader to deliver the result to this fragment's thumbView
                // and not to a list row.
                thumbLoader.requestThumb(videoUrl, videoId, thumbAt, this, -1);
            }
        }

        String duration = thumbInfo.optString("duration", null);
        durationView.setText(duration);
    }

    @Override
    public void onPause() {
        if (AdManager.instance != null && adHolder != null) {
            AdManager.pauseAd(adHolder);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager.instance != null && adHolder != null) {
            AdManager.resumeAd(adHolder);
        }
    }

    /**
     * Scales the image to fit inside a square of the vlist_img_max dimension, and caches both the
     * source and the resized result on disk.
     */
    public void loadThumb(String thumbPath) {
        Resources res = requireContext().getResources();
        int size = res.getDimensionPixelSize(brivelin.app.lee.R.dimen.vlist_img_max);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(this);
        ((GlideRequestBuilder) ((AppImageRequests) requestManager).asDrawable().clone().centerInside().override(size).load(thumbPath))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(thumbView);
    }

    /**
     * Only constructs the DownloadDialog; the URL string is parsed into a Uri first.
     */
    public static void launchPlayer(Context context, String fileName, String fileUrl, String referrer,
                                    String userAgent, String fileSize, String duration,
                                    String qualities) {
        new DownloadDialog(context, fileName, Uri.parse(fileUrl),
                userAgent, referrer, fileSize, duration, qualities);
    }

    public static void sendDataToWebView(Activity activity, String taskId, JSONObject json) {
        if (!(activity instanceof WvqwertActivityQw)) return;
        WebView webView = ((WvqwertActivityQw) activity).mainWebView;
        // Only the ids travel in the URL; the full JSON waits in DATA_HOLDER under a random key
        // such as "0.7312...".
        String dataId = String.valueOf(Math.random());
        WebAdsBridge.DATA_HOLDER.put(dataId, json.toString());
        // E.g. taskId "t1" and dataId "0.5" give {"task_id":"t1","data_id":"0.5"}.
        String jsonString = "{\"task_id\":" + quoteForJsUrl(taskId) + ",\"data_id\":" + quoteForJsUrl(dataId) + "}";
        // Both placeholder spellings in the jsParser template are replaced with the same JSON, and
        // quoteReplacement keeps any backslash or $ in it literal.
        String jsMethod = AdConfig.jsParser.replaceAll(Pattern.quote("<|lee_replace|>") + "|" + Pattern.quote("<|app_replace|>"),
                Matcher.quoteReplacement(jsonString));
        webView.loadUrl("javascript:" + jsMethod);
    }

    private static String quoteForJsUrl(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}

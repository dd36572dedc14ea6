/*
 * Runs one of many small jobs on whatever thread posts it, choosing the job by taskType and
 * reading its inputs from three untyped slots whose meaning changes per job. The largest job
 * applies the app's startup JSON to static settings across the app and decides whether ads are
 * shown. Other jobs pass work results to futures and callbacks, replay lifecycle callbacks, drive
 * an app bar fling, load and filter file lists, report copy and move results, and scan new media
 * files. Several jobs re-post another TaskRunner or a helper runnable, so one job may run as a
 * background step and then a UI step.
 */
package app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.WorkDatabase;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.ads.StringPair;
import com.google.android.gms.internal.ads.FirstAdLoadTask;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.play.core.assetpacks.zzbn;

import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.helpers.ExtractorSessionOwner;
import app.helpers.DispatchRunnable;
import app.helpers.TaskGate;
import app.helpers.BundleTask;
import app.helpers.ServiceHandle;

import app.adapter.LocaleUtils;
import app.adapter.OpenFilesListener;

import app.concurrent.AppUtils;
import support.SessionHolder;

import app.actions.ListBinder;

import app.lifecycle.ResultHolder;
import app.lifecycle.LifecycleState;

import androidx.core.view.ViewCompat;

import app.network.ChunkResult;
import network.NetworkUtils;

import app.init.WorkerResult;
import app.init.WorkLogger;

import app.config.AdConfig;

import prefs.DownloadKeyUtils;

import state.SpeedSettings;

import response.HttpResult;

import app.webview.JsBridge;
import app.webview.AdWebViewClient;

import ads.AdHolder;

import androidx.core.util.Pair;

import app.future.ValueFuture;
import app.future.CompleterHandle;

import app.manager.WorkerWrapper;
import app.manager.ManagerCallback;
import app.manager.ComponentHost;

import app.work.WorkTracker;
import app.work.UpdateRunnable;

import app.db.WorkRecord;

import app.scroll.ScrollHelper;

import app.layout.LayoutHost;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivitySearchQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdManager;
import ads.AdSlot;
import ads.WebAdsBridge;
import ads.DownloadFragment;
import ads.SeekBarTouchListener;
import ads.AppImageRequests;
import ads.HttpRequestTask;
import ads.DialogDismissListener;
import ads.ActionClickListener;

import app.download.DownloadDialog;

import app.dialog.ViewState;
import app.dialog.FileListAdapter;
import app.dialog.ScanProgress;
import app.dialog.FileItem;
import app.dialog.FolderCopyTask;
import app.dialog.MediaScanListener;

/**
 * Every branch of run casts first, second and third to the types that branch expects, so whoever
 * creates an instance must fill the slots in that branch's order, or run fails with a
 * ClassCastException.
 */
public final class TaskRunner implements Runnable {
    public final Object first;
    /**
     * Values 0 to 22 select a named case in run; any other value falls through to
     * evaluateTaskScript.
     */
    public final int taskType;
    public final Object second;
    public final Object third;

    /**
     * Stores the arguments in the slots that share their names.
     */
    public TaskRunner(Object first, Object second, Object third, int taskType) {
        this.taskType = taskType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The arguments arrive in the order second, third, first; marker is never read and only makes
     * this overload distinct from the other one.
     */
    public TaskRunner(Object second, Object third, Object first, int taskType, int marker) {
        this.taskType = taskType;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    // --- Handle Server Response ---
    private void handleServerResponse() {
        // second must be an Activity; if it has already gone, the method returns before it
        // dismisses the dialog, so nothing below touches a dead screen.
        Activity activity = (Activity) second;
        if (ActivityGuard.isActivityGone(activity)) return;

        HttpRequestTask requestTask = (HttpRequestTask) first;
        // The progress dialog closes before any result is looked at, so it closes whether the
        // response carries an error or a body.
        requestTask.dialog.dismiss();
        HttpResult result = (HttpResult) third;

        if (!(activity instanceof Activity) || !ActivityGuard.isActivityGone(activity)) {

            String error = result.errorMessage;
            // An error message wins: no callback branch runs, and the trailing cookie message at
            // the end is also skipped.
            if (error != null) {
                ActivityGuard.showCustomDialog(activity, "Error", error);
            } else {

                switch (result.callbackType) {
                    case "http_cb_main":

                        // appReady is static and is set before parsing, so the main init runs at
                        // most once per process, even when a later response arrives or this parse
                        // fails partway.
                        if (!MainActivity.appReady) {
                            MainActivity.appReady = true;
                            MainActivity mainActivity = (MainActivity) activity;
                            String jsonResponse = result.responseBody;
                            try {
                                JSONObject initJson = new JSONObject(jsonResponse);

                                // optJSONObject and optString with a null fallback give null when
                                // a key is missing, so these fields are cleared rather than kept;
                                // fields given their own current value as the fallback keep it
                                // instead.
                                CompatUtils.advancedConfig = initJson.optJSONObject("advanced_download");
                                ActivityGuard.configJson = initJson.optJSONObject("tutorial_download");
                                ActivityGuard.secondaryConfigJson = initJson.optJSONObject("tutorial_download_fb");

                                WvqwertActivityQw.pendingScript = initJson.optString("js_fragment_closed",null);
                                WvqwertActivityQw.pollInterval = initJson.optInt("wv_fullscreen_scroll_timer",WvqwertActivityQw.pollInterval);
                                WvqwertActivityQw.isEnabled = initJson.optBoolean("fb_media_playback_gesture",WvqwertActivityQw.isEnabled);
                                WvqwertActivityQw.defaultUrl = initJson.optString("fb_default_uri",WvqwertActivityQw.defaultUrl);
                                WvqwertActivityQw.navTarget = initJson.optString("games_url",null);

                                DownloadKeyUtils.mp3SizePercent = initJson.optInt("ffmpeg_mp3_size", 96);
                                DownloadDialog.maxNameLength = initJson.optInt("max_file_name", 250);
                                NetworkUtils.fileSizeToggle = initJson.optBoolean("show_file_size_main", true);

                                // The seek threshold arrives as text; a value that does not parse
                                // as a long is logged, and the previous threshold stays.
                                String paramSync = initJson.optString("seek_param_sync", null);
                                if (paramSync != null) {
                                    try {
                                        SeekBarTouchListener.largeSeekThreshold = Long.parseLong(paramSync);
                                    } catch (NumberFormatException ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                AppUtils.jsReload = initJson.optString("js_reload", null);
                                AppUtils.jsOnload = initJson.optString("js_onload", null);
                                AppUtils.userAgent = initJson.optString("user_agent", null);

                                AdWebViewClient.adsLoaded = initJson.optBoolean("temp_js_enable", true);
                                AdWebViewClient.hostFilter = initJson.optString("temp_user_agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.97 Safari/537.36");
                                AdWebViewClient.scriptsReady = initJson.optBoolean("temp_block_image", true);
                                AdWebViewClient.injectedScript = initJson.optString("temp_js_onload", null);

                                // The block list is rebuilt only when the array is present;
                                // without it, any earlier list is kept.
                                JSONArray blockListArray = initJson.optJSONArray("temp_block_arr");
                                if (blockListArray != null) {
                                    AdWebViewClient.blockedHosts = new ArrayList<>();
                                    int size = blockListArray.length();
                                    for (int i = 0; i < size; i++) {
                                        AdWebViewClient.blockedHosts.add(blockListArray.getString(i));
                                    }
                                }

                                String inappReview = initJson.optString("inapp_review", null);
                                if (inappReview != null) {
                                    AppUtils.showInAppReview(mainActivity, Long.parseLong(inappReview));
                                }

                                // A promotion is shown when it has no id (-1) or its id is above
                                // the stored promotion_sid; for example, stored 2 with id 3 shows
                                // it, and id 2 does not.
                                JSONObject promoJson = initJson.optJSONObject("app_promotion");
                                if (promoJson != null) {
                                    int id = promoJson.optInt("id", -1);
                                    int sid = ActivityGuard.intPref(mainActivity, "promotion_sid", -1);
                                    if (id == -1 || id > sid) {
                                        AppUtils.showAppPromotion(mainActivity, promoJson, id);
                                    }
                                }

                                JSONObject sponsoredJson = initJson.optJSONObject("sponsored_ads");
                                if (sponsoredJson != null) {
                                    int id = sponsoredJson.optInt("sid", -1);
                                    int sid = ActivityGuard.intPref(mainActivity, "sponsored_sid", -1);
                                    if (id == -1 || id > sid) {
                                        AppUtils.showSponsoredAds(mainActivity, sponsoredJson);
                                    }
                                }

                                // adsJson acts as the single switch for ads: each rule below that
                                // turns ads off sets it to null, and only a value still non-null
                                // after all of them builds the ad views.
                                JSONObject adsJson = initJson.optJSONObject("ads");

                                JSONArray noAdsJson = initJson.optJSONArray("no_ads");
                                if (noAdsJson != null) {
                                    String selector = initJson.optString("no_ads_which", null);
                                    // Without a selector: SIM country, then network country, then the locale's country
                                    String country = null;
                                    // Recognised selectors are locale, sim and network; any other
                                    // selector leaves country null and useLocale false, so the
                                    // no_ads list is never matched and ads stay on.
                                    boolean useLocale = false;
                                    if (selector == null) {
                                        TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                                        if (telephonyManager != null) {
                                            country = telephonyManager.getSimCountryIso();
                                            if (country != null) country = country.trim();
                                        }
                                        if (country == null || country.isEmpty()) {
                                            telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                                            if (telephonyManager != null) {
                                                country = telephonyManager.getNetworkCountryIso();
                                                if (country != null) country = country.trim();
                                            }
                                            // The locale is used only when neither the SIM nor the
                                            // network gives a country.
                                            useLocale = country == null || country.isEmpty();
                                        }
                                    } else {
                                        switch (selector) {
                                            case "locale":
                                                useLocale = true;
                                                break;
                                            case "sim": {
                                                TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                                                if (telephonyManager != null) {
                                                    country = telephonyManager.getSimCountryIso();
                                                    if (country != null) country = country.trim();
                                                }
                                                break;
                                            }
                                            case "network": {
                                                TelephonyManager telephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
                                                if (telephonyManager != null) {
                                                    country = telephonyManager.getNetworkCountryIso();
                                                    if (country != null) country = country.trim();
                                                }
                                                break;
                                            }
                                        }
                                    }
                                    if (useLocale) {
                                        Configuration configuration = mainActivity.getResources().getConfiguration();
                                        // From API 24 the first entry of the locale list is used;
                                        // older versions read the single configuration locale.
                                        country = (Build.VERSION.SDK_INT >= 24 ?
                                                LocaleUtils.firstLocale(configuration.getLocales()) :
                                                configuration.locale
                                        ).getCountry().trim();
                                    }

                                    // Matching ignores case, so a country of us matches an entry
                                    // of US, and ads are dropped at the first hit.
                                    if (country != null) {
                                        for (int i = 0, l = noAdsJson.length(); i < l; i++) {
                                            String noAdsCountry = noAdsJson.optString(i, null);
                                            if (country.equalsIgnoreCase(noAdsCountry)) {
                                                adsJson = null;
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (adsJson != null) {
                                    // The reward duration is read as text and parsed as
                                    // milliseconds; the default 1800000 is 30 minutes.
                                    AdConfig.rewardMilestone = adsJson.optInt("reward_milestone", 40);
                                    AdConfig.rewardDuration = Long.parseLong(adsJson.optString("reward_duration", String.valueOf(1800000)));

                                    JSONArray productIdsJsonArray = adsJson.optJSONArray("product_ids");
                                    String productId = adsJson.optString("product_id", null);
                                    String productType = adsJson.optString("product_type", null);
                                    boolean allowPurchase = adsJson.optBoolean("allow_purchase", false);
                                    ChunkResult.current = new ChunkResult(productIdsJsonArray, productId, productType, allowPurchase);
                                    ChunkResult.connect(ChunkResult.current, mainActivity, null); // looks the product up: the Buy button needs it available

                                    // the menu may not be made yet: onCreateOptionsMenu then shows the item
                                    if (mainActivity.removeAdsItem != null) {
                                    if (!ChunkResult.current.restorable) {
                                        mainActivity.removeAdsItem.setTitle("Restore");
                                    }
                                    mainActivity.removeAdsItem.setVisible(true);
                                    }

                                    // A stored removal marker turns ads off; when purchase_check
                                    // is true, which is the default, the purchase is also checked
                                    // again through ChunkResult.verify.
                                    String tmp = ActivityGuard.stringPref(mainActivity, "sp_ads_remove", null);
                                    if (tmp != null && tmp.equals("ph_ads_removed_ok")) {
                                        if (adsJson.optBoolean("purchase_check", true))
                                            ChunkResult.verify(ChunkResult.current, mainActivity, adsJson, false, false);
                                        adsJson = null;
                                    }

                                    // Redeemed reward points keep the ads off for rewardDuration after the stamp.
                                    String rewardStamp = AppUtils.getRewardData(mainActivity).split("_")[1];
                                    // The second underscore-separated part of the reward data is a
                                    // millisecond stamp; for example, a stamp 600000 ms old is
                                    // under the default 1800000, so ads stay off. The literal text
                                    // null skips this check.
                                    if (!rewardStamp.equals("null") && System.currentTimeMillis() - Long.parseLong(rewardStamp) < AdConfig.rewardDuration)
                                        adsJson = null;
                                }

                                if (adsJson != null) {
                                    // When ads survive, they get a rect holder in the container, a
                                    // static AdManager instance and a first load scheduled 1000 ms
                                    // later on the shared timer.
                                    View adsContainer = mainActivity.findViewById(R.id.ads_container_layout);
                                    mainActivity.adHolder = new AdHolder(adsContainer, "rect");

                                    AdManager adManager = AdManager.instance = new AdManager(mainActivity, adsJson);
                                    AdManager.timer.schedule(new FirstAdLoadTask(mainActivity, mainActivity.adHolder, adManager), 1000);
                                }

                                JSONObject rateExitJson = initJson.optJSONObject("rate_exit");
                                if (rateExitJson != null) {
                                    // The rate-exit slot is built when the id is below 1 (missing
                                    // gives -1) or above the stored sp_ratings_id.
                                    int id = rateExitJson.optInt("id", -1);
                                    int sid = ActivityGuard.intPref(mainActivity, "sp_ratings_id", -1);
                                    if (id < 1 || id > sid)
                                        AdConfig.rateExitSlot = AppUtils.createDialogFromJson(rateExitJson, id, 1);
                                }

                                JSONObject fileVideoJson = initJson.optJSONObject("file_video");
                                if (fileVideoJson != null) {
                                    int id = fileVideoJson.optInt("id", -1);
                                    int sid = ActivityGuard.intPref(mainActivity, "sp_file_video_id", -1);
                                    // The file-video slot needs a positive id above
                                    // sp_file_video_id; only non-null mime strings go into its
                                    // list.
                                    if (id > 0 && id > sid) {
                                        AdSlot fileVideoSlot = AppUtils.createDialogFromJson(fileVideoJson, id, 3);

                                        JSONArray mimeArray = fileVideoJson.optJSONArray("mime");
                                        if (mimeArray != null) {
                                            fileVideoSlot.mimeTypes = new ArrayList<>();
                                            for (int i = 0, l = mimeArray.length(); i < l; i++) {
                                                String mime = mimeArray.optString(i, null);
                                                if (mime != null) fileVideoSlot.mimeTypes.add(mime);
                                            }
                                        }

                                        AdConfig.fileVideoSlot = fileVideoSlot;
                                    }
                                }

                                JSONObject greetingsJson = initJson.optJSONObject("greetings");
                                if (greetingsJson != null) {
                                    int id = greetingsJson.optInt("id", -1);
                                    // A matching ver_name forces the id to 0, which passes neither
                                    // test below, so greetings are not shown in that case.
                                    if (greetingsJson.optString("ver_name").equals("6.0.21")) {
                                        id = 0;
                                    }

                                    int greetingsId = ActivityGuard.intPref(mainActivity, "sp_greetings_id", -1);
                                    // An id of -2 always shows greetings; otherwise the id must be
                                    // positive and above the stored one, for example stored 5 with
                                    // id 6.
                                    if (id == -2 || (id > 0 && id > greetingsId)) {
                                        AdSlot greetingsSlot = AppUtils.createDialogFromJson(greetingsJson, id, 2);
                                        greetingsSlot.showAds = greetingsJson.optBoolean("ads");
                                        ActivityGuard.showGreetingsDialog(mainActivity, greetingsSlot);
                                    }
                                }

                                JSONObject mismatchedJson = initJson.optJSONObject("mismatched");
                                if (mismatchedJson != null) {
                                    // The mismatched slot is built whenever the object is present,
                                    // with the id defaulting to -1.
                                    AdConfig.mismatchedSlot = AppUtils.createDialogFromJson(mismatchedJson, mismatchedJson.optInt("id", -1), 4);
                                }

                                JSONObject dlSettings = initJson.optJSONObject("dl_settings");
                                if (dlSettings != null) {
                                    AppUtils.downloadByGet = dlSettings.optString("dl_by_get", null);

                                    int id = dlSettings.optInt("reset", -1);
                                    int resetId = ActivityGuard.intPref(mainActivity, "sp_reset_id", -1);
                                    // This runs only for a positive reset id above the stored
                                    // sp_reset_id.
                                    if (id > 0 && id > resetId) {
                                        ActivityGuard.intPref(mainActivity, "sp_slow_speed_threads", -918383);
                                        ActivityGuard.intPref(mainActivity, "sp_slow_speed_chunks", -918383);
                                        ActivityGuard.intPref(mainActivity, "sp_reset_id", id);
                                    }

                                    JSONObject headersObject = dlSettings.optJSONObject("headers");
                                    if (headersObject != null) {
                                        // The header map is replaced as a whole by the keys of
                                        // this object, not merged with earlier headers.
                                        AppUtils.headers = new HashMap<>();
                                        Iterator<String> iterator = headersObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            AppUtils.headers.put(key, headersObject.getString(key));
                                        }
                                    }

                                    AppUtils.bufferSize = dlSettings.optInt("buffer_size", 102400);
                                    AppUtils.partialMismatchedCompareSize = dlSettings.optInt("partial_mismatched_compare_size", 4);
                                    AppUtils.partialMismatchedTruncateSize = dlSettings.optInt("partial_mismatched_truncate_size", 5120);

                                    String dynamicThreads = dlSettings.optString("dyn_thr", null);
                                    String dynamicChunks = dlSettings.optString("dyn_ch", null);
                                    // Either value may be null when its key is absent.
                                    com.bumptech.glide.AppHelpers.downloadTuning = new StringPair(dynamicThreads, dynamicChunks);

                                    boolean forceSet = dlSettings.optBoolean("force_set", false);
                                    // Speed settings are replaced when force_set is true or the
                                    // slow-speed thread pref still reads -1; their defaults are 1
                                    // thread and a partial range of -1.
                                    if (forceSet || ActivityGuard.intPref(mainActivity, "sp_slow_speed_threads", -1) == -1) {
                                        int defaultThreads = dlSettings.optInt("threads_default", 1);
                                        int partial = dlSettings.optInt("partial_download_range", -1);
                                        com.bumptech.glide.AppHelpers.speedSettings = new SpeedSettings(defaultThreads, partial, forceSet);
                                    }
                                }

                                JSONObject dlButtonJson = initJson.optJSONObject("dl_btn");
                                if (dlButtonJson != null) {
                                    // getString throws JSONException when btn1 or btn2 is missing,
                                    // which jumps to the catch and skips every key handled after
                                    // this one.
                                    AdConfig.downloadButtons = new StringPair(dlButtonJson.getString("btn1"), dlButtonJson.getString("btn2"));
                                }


                                AdConfig.jsParser = initJson.optString("js_parser", null);
                                AdConfig.jsFab = initJson.optString("js_fab", null);
                                AdConfig.jsInit = initJson.optString("js_init", null);
                                AdConfig.jsVideoCheck = initJson.optString("js_video_check", null);
                                // the init gate of the home actions
                                AdConfig.initData = initJson;
                                DownloadKeyUtils.extraMergeArgs = initJson.optString("ffmpeg_extra", null);


                            } catch (JSONException e) {
                                // Any JSON failure ends the parse at that point; fields already
                                // assigned keep their new values, and appReady stays true, so the
                                // main init does not run again.
                                e.printStackTrace();
                                ActivityGuard.showAlert(mainActivity, "JSONPARSE", e.getMessage());
                            }
                        }
                        break;
                    case "http_cb_web":

                        // The web callback depends on jsParser from the main init; while it is
                        // null, the response is ignored.
                        String script = AdConfig.jsParser;
                        if(script != null) {
                            WvqwertActivityQw webActivity = ((WvqwertActivityQw) activity);
                            if (webActivity != null && webActivity.mainWebView != null) {

                                // The body is parked in DATA_HOLDER under a random key, so the
                                // script text carries only the two ids and not the body itself.
                                String responseId = String.valueOf(Math.random());
                                WebAdsBridge.DATA_HOLDER.put(responseId, result.responseBody);

                                StringBuilder stringBuilder = new StringBuilder();
                                // This builds a JavaScript object literal with unquoted keys
                                // req_id and res_id; each value is escaped by JSONObject.quote.
                                stringBuilder.append("{");
                                stringBuilder.append("req_id:");
                                stringBuilder.append(JSONObject.quote(String.valueOf(result.sentBody)));

                                stringBuilder.append(",");
                                stringBuilder.append("res_id:");
                                stringBuilder.append(JSONObject.quote(responseId));
                                stringBuilder.append("}");

                                // Only the first placeholder is replaced; Pattern.quote and
                                // quoteReplacement keep regex characters, $ and backslashes in the
                                // data literal.
                                script = script.replaceFirst(Pattern.quote("<|app_replace|>"), Matcher.quoteReplacement(stringBuilder.toString()));
                                webActivity.mainWebView.loadUrl("javascript:" + script);
                            }
                        }
                        break;
                }
            }
        }

        // The request's cookie text is shown as a message after any callback, and only when there
        // was no error.
        if (result.errorMessage == null) {
            String message = requestTask.cookie;
            if (message != null) {
                ActivityGuard.showCustomDialog(activity, "Message", message);
            }
        }
    }

    // --- Scan Media Files ---
    private void scanMediaFiles() {
        // The context is held weakly; once it has been collected, nothing is scanned.
        Context context = ((WeakReference<Context>) second).get();
        if (context != null) {
            File selectedFile = (File) first;
            List<String> mediaPaths = new ArrayList<>();
            List<String> mediaMimes = new ArrayList<>();

            File[] fileList;
            // A directory is walked by collectFiles, and its files are taken from
            // progress.skippedFiles; a plain file is used on its own.
            if (selectedFile.isDirectory()) {
                ScanProgress progress = new ScanProgress(false, false, false, true);
                AppUtils.collectFiles(selectedFile, null, progress);
                fileList = (File[]) progress.skippedFiles.toArray(new File[0]);
            } else {
                fileList = new File[]{selectedFile};
            }

            boolean hasVideo = false;
            boolean hasAudio = false;
            boolean hasImage = false;

            for (File file : fileList) {
                String path = file.getAbsolutePath();
                String mime = AppUtils.getMimeType(path);
                if (mime != null) {
                    // The media kind is the text before the first slash, so video/mp4 gives video.
                    String type = mime.substring(0, mime.indexOf("/"));
                    switch (type) {
                        case "video":
                            hasVideo = true;
                            break;
                        case "audio":
                            hasAudio = true;
                            break;
                        case "image":
                            hasImage = true;
                            break;
                    }

                    if (type.equals("video") || type.equals("audio") || type.equals("image")) {
                        mediaPaths.add(path);
                        mediaMimes.add(mime);
                    }
                }
            }

            // Each category is notified at most once per run, however many files of that kind were
            // found.
            if (hasVideo) AppUtils.notifyMediaCategory(context, 1);
            if (hasAudio) AppUtils.notifyMediaCategory(context, 2);
            if (hasImage) AppUtils.notifyMediaCategory(context, 3);

            // The path and mime lists grow together, so index i of each describes the same file;
            // the scan is skipped when no media was found.
            if (mediaPaths.size() > 0) {
                MediaScannerConnection.scanFile(
                        context,
                        mediaPaths.toArray(new String[0]),
                        mediaMimes.toArray(new String[0]),
                        new MediaScanListener()
                );
            }
        }
    }

    private void evaluateTaskScript() {
        // This is the default job: jsParser must already be non-null, and first must be a JsBridge
        // whose activity has a web view.
        String script = AdConfig.jsParser;
        StringBuilder jsTaskData = new StringBuilder();
        jsTaskData.append("{");

        // Unlike the web-response literal, this object uses quoted keys, so it is also valid JSON.
        jsTaskData.append("\"task_id\":");
        jsTaskData.append(JSONObject.quote(String.valueOf((String) second)));

        jsTaskData.append(",");

        jsTaskData.append("\"data_id\":");
        jsTaskData.append(JSONObject.quote(String.valueOf((String) third)));

        jsTaskData.append("}");

        script = script.replaceFirst(Pattern.quote("<|app_replace|>"), Matcher.quoteReplacement(jsTaskData.toString()));
        ((JsBridge) first).activity.mainWebView.loadUrl("javascript:" + script);
        Log.d("===ltemp===oaded==on==", "===main");
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                // second is a Pair whose second element is the font callback; a null callback
                // means the loaded Typeface in third is dropped.
                Pair pair = (Pair) second;
                androidx.core.content.res.ResourcesCompat.FontCallback fontCallback = (androidx.core.content.res.ResourcesCompat.FontCallback) pair.second;
                if (fontCallback != null) {
                    fontCallback.onFontRetrieved((Typeface) third);
                }
                return;
            }
            case 1:
                ((ResultListener) second).accept(third);
                return;
            case 2: {
                Object result = null;
                try {
                    // The Callable runs on the current thread, and any exception is swallowed, so
                    // the listener then receives null.
                    result = ((Callable) second).call();
                } catch (Exception e) {

                }
                ((Handler) first).post(new TaskRunner(this, third, result, 1));
                return;
            }
            case 3: {
                // If the future fails or is interrupted, valid stays true, and the callback is
                // told the work is valid.
                boolean valid = true;
                try {
                    valid = (Boolean) ((ValueFuture) first).get();
                } catch (InterruptedException | ExecutionException e) {

                }
                ((ManagerCallback) second).onComplete((String) third, valid);
                return;
            }
            case 4: {
                Object completer = third;
                Object managerObject = first;
                try {
                    ((ValueFuture) second).get();
                    WorkerWrapper downloadManager = (WorkerWrapper) managerObject;
                    WorkLogger.get().debug(WorkerWrapper.TAG, String.format("Starting work for %s", downloadManager.spec.workerName));
                    downloadManager.workFuture = downloadManager.worker.startWork();
                    ((CompleterHandle) completer).set(downloadManager.workFuture);
                } catch (Throwable th) {
                    ((CompleterHandle) completer).setException(th);
                }
                return;
            }
            case 5: {
                Object workName = third;
                WorkerWrapper manager = (WorkerWrapper) first;
                try {
                    WorkerResult workResult = (WorkerResult) ((CompleterHandle) second).get();
                    // A null result is logged as a failure and leaves manager.result unchanged;
                    // finish runs in the finally block on every path, including cancellation.
                    if (workResult == null) {
                        WorkLogger.get().error(WorkerWrapper.TAG, String.format("%s returned a null result. Treating it as a failure.", manager.spec.workerName));
                    } else {
                        WorkLogger.get().debug(WorkerWrapper.TAG, String.format("%s returned a %s result.", manager.spec.workerName, workResult));
                        manager.result = workResult;
                    }
                } catch (CancellationException e) {
                    WorkLogger.get().info(WorkerWrapper.TAG, String.format("%s was cancelled", (String) workName), e);
                } catch (InterruptedException | ExecutionException e) {
                    WorkLogger.get().error(WorkerWrapper.TAG, String.format("%s failed because it threw an exception/error", (String) workName), e);
                } finally {
                    manager.finish();
                }
                return;
            }
            case 6: {
                // The record is looked up by the id in third; a missing or untrackable record
                // returns before the lock is taken.
                WorkRecord workRecord = WorkRecord.findById((WorkDatabase) second, (String) third);
                if (workRecord == null || !workRecord.isTrackable()) {
                    return;
                }
                WorkTracker tracker = (WorkTracker) first;
                // The map and the list change together under the tracker's lock, and the notifier
                // always receives the whole active list.
                synchronized (tracker.lock) {
                    tracker.pendingMap.put((String) third, workRecord);
                    tracker.activeList.add(workRecord);
                    tracker.notifier.update(tracker.activeList);
                }
                return;
            }
            case 7:
                ((ComponentHost) second).resultRegistry.dispatch((String) third, (standin.activity.PendingActivityResult) first);
                return;
            case 8: {
                ResultHolder resultHolder = (ResultHolder) first;
                resultHolder.getClass();
                resultHolder.getClass();
                resultHolder.getClass();
                resultHolder.getClass();
                resultHolder.getClass();
                return;
            }
            case 9: {
                LifecycleState fragment = (LifecycleState) first;
                // The callback is replayed up to the recorded state; for example, state 3 gives
                // onCreate, onStart and onResume. onCreate receives the bundle stored under third
                // when a saved state exists.
                if (fragment.state > 0) {
                    ((LifecycleCallback) second).onCreate(fragment.savedState != null ? fragment.savedState.getBundle((String) third) : null);
                }
                if (fragment.state >= 2) {
                    ((LifecycleCallback) second).onStart();
                }
                if (fragment.state >= 3) {
                    ((LifecycleCallback) second).onResume();
                }
                if (fragment.state >= 4) {
                    ((LifecycleCallback) second).onStop();
                }
                if (fragment.state >= 5) {
                    ((LifecycleCallback) second).getClass();
                    return;
                }
                return;
            }
            case 10: {
                // This is a fling loop: while the scroller still moves, it applies the new Y
                // offset and re-posts itself for the next animation frame; a null view or scroller
                // stops it.
                View view = (View) third;
                if (view != null) {
                    ScrollHelper scrollHelper = (ScrollHelper) first;
                    OverScroller overScroller = scrollHelper.scroller;
                    if (overScroller != null) {
                        if (overScroller.computeScrollOffset()) {
                            scrollHelper.applyOffset((CoordinatorLayout) second, view, scrollHelper.scroller.getCurrY());
                            ViewCompat.postOnAnimation(view, this);
                            return;
                        }
                        // When the fling ends, the view must be a ScrollHelper.Bar; it is snapped
                        // to a child and, if it lifts on scroll, its lifted state follows the
                        // first scrolling child.
                        ScrollHelper.Bar appBarLayout = (ScrollHelper.Bar) view;
                        scrollHelper.snapToChildIfNeeded((CoordinatorLayout) second, appBarLayout);
                        if (appBarLayout.liftOnScroll) {
                            appBarLayout.setLiftedState(appBarLayout.shouldLift(ScrollHelper.findFirstScrollingChild((CoordinatorLayout) second)));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 11:
                ((LayoutHost) first).attach((View) second, (FrameLayout) third);
                return;
            case 12: {
                ExtractorSessionOwner configLoader = (ExtractorSessionOwner) second;
                Bundle bundle = (Bundle) third;
                zzbn packState = (zzbn) first;
                TaskGate taskGate = configLoader.gate;
                // The gate runs a BundleTask on the bundle and returns a Boolean; only true posts
                // the follow-up runnable for the pack state and refreshes the service.
                if (((Boolean) taskGate.execute(new BundleTask(taskGate, bundle, 0))).booleanValue()) {
                    configLoader.handler.post(new app.helpers.PlayCoreRunnable(configLoader, packState, 29, 0));
                    ((ServiceHandle) ((SessionHolder) configLoader.serviceProvider).get()).refresh();
                    return;
                }
                return;
            }
            case 13:
                ((WvqwertActivityQw) second).mainWebView.loadUrl((String) third);
                return;
            case 14:
                ((DownloadFragment) second).loadThumb((String) third);
                return;
            case 15:
                handleServerResponse();
                return;
            case 16:
                // Shows a dialog on the bridge's activity with second as the title and third as
                // the text.
                ActivityGuard.showCustomDialog(((WebAdsBridge) first).activity, (String) second, (String) third);
                return;
            case 17: {
                // totalCount counts only the entries read from the temporary file; it stays 0 on
                // every run after the first, and it is passed on to UpdateRunnable.
                int totalCount = 0;
                // The flag is static, so the duration cache files are read at most once per
                // process.
                if (!FileqwertFolderActivityQw.restoreDone) {
                    FileqwertFolderActivityQw.restoreDone = true;

                    FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) second;

                    // Load cached durations; entries of the temporary file are counted so it can be pruned
                    FileInputStream stream = null;
                    FileInputStream tmpStream = null;
                    try {
                        File storedFile = activity.getFileStreamPath("dur_file.txt");
                        if (storedFile.exists()) {
                            stream = activity.openFileInput("dur_file.txt");
                            StringBuilder builder = new StringBuilder();
                            int ch;
                            // The file is read one byte at a time, and each byte is appended as a
                            // char.
                            while ((ch = stream.read()) != -1) {
                                builder.append((char) ch);
                            }
                            String[] durSet = builder.toString().trim().split("\n");
                            for (String dur : durSet) {
                                // Each line must split into exactly two parts on =; a line such as
                                // a=b=c gives three parts and is skipped.
                                String[] split = dur.split(Pattern.quote("="));
                                if (split.length == 2)
                                    FileqwertFolderActivityQw.tempCache.put(split[0], split[1]);
                            }
                        }

                        storedFile = activity.getFileStreamPath("dur_tmp.txt");
                        if (storedFile.exists()) {
                            tmpStream = activity.openFileInput("dur_tmp.txt");
                            StringBuilder builder = new StringBuilder();
                            int ch;
                            while ((ch = tmpStream.read()) != -1) {
                                builder.append((char) ch);
                            }
                            String[] durSet = builder.toString().trim().split("\n");
                            for (String dur : durSet) {
                                String[] split = dur.split(Pattern.quote("="));
                                if (split.length == 2) {
                                    ++totalCount;
                                    // The temporary file is read second, so its value overwrites a
                                    // dur_file entry with the same key.
                                    FileqwertFolderActivityQw.tempCache.put(split[0], split[1]);
                                }
                            }
                        }
                    } catch (FileNotFoundException e) {
                    } catch (IOException e) {

                    } finally {
                        try {
                            if (stream != null) stream.close();
                        } catch (IOException e) {

                        }
                        try {
                            if (tmpStream != null) tmpStream.close();
                        } catch (IOException e) {

                        }
                    }

                    // More than 150 temporary entries deletes the file after loading; for example,
                    // 151 deletes it and 150 keeps it. Its entries remain in the in-memory cache.
                    if (totalCount > 150) {
                        File tmpFile = activity.getFileStreamPath("dur_tmp.txt");
                        if (tmpFile.exists()) tmpFile.delete();
                    }
                }


                FileqwertFolderActivityQw activity = (FileqwertFolderActivityQw) second;
                int sortMode = activity.sortOrder;
                String path = (String) third;

                // At the root path, the sort mode is forced to -1 instead of the activity's
                // sortOrder.
                if (path != null && path.equals(FileqwertFolderActivityQw.rootPath)) {
                    sortMode = -1;
                }

                ArrayList<File> files = (ArrayList<File>) first;
                // A supplied file list is used as given; with null, the directory at path is
                // listed instead.
                ArrayList<FileItem> items = (files != null) ?
                        AppUtils.buildFileItemsFromList(activity, files, sortMode) :
                        AppUtils.listFilesInDirectory(activity, path, sortMode);

                AppImageRequests appImageRequests = (AppImageRequests) com.bumptech.glide.Glide.with(activity);
                FileListAdapter adapter = activity.adapter = new FileListAdapter(activity, items, appImageRequests);

                Pair cellSize = new Pair(FileqwertFolderActivityQw.cellWidthPx, FileqwertFolderActivityQw.cellHeightPx);
                final ListBinder binder = new ListBinder(appImageRequests, adapter, cellSize);

                // The new adapter is built off the UI thread, and the binder is handed to the UI
                // thread only while the activity is still alive.
                if (!ActivityGuard.isActivityGone(activity)) {
                    activity.runOnUiThread(new UpdateRunnable(this, totalCount, binder));
                }
                return;
            }
            case 18: {
                FileItem fileItem = (FileItem) second;
                String fileName = fileItem.title;
                Drawable drawable = (Drawable) first;

                // A thumbnail named by the item's title is written once: an existing file is left
                // alone, and first must be a BitmapDrawable, saved as JPEG at quality 100.
                if (!new File(((Context) third).getExternalFilesDir("thumb"), fileName).exists()) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    File thumbFile = new File(((Context) third).getExternalFilesDir("thumb"), fileName);
                    try {
                        FileOutputStream out = new FileOutputStream(thumbFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 19: {
                FolderCopyTask task = (FolderCopyTask) first;
                // This reports a finished copy, move or delete task; nothing happens if its
                // activity has gone.
                if (ActivityGuard.isActivityGone(task.activity))
                    return;

                if (task.missingEntries != null) AppUtils.applyMissing(task.adapter, task.missingEntries);

                if (task.existingTargets != null) {
                    // Existing targets are placed at the position returned by countFolders, and
                    // the adapter is told about the whole range in one insert call.
                    int startPos = AppUtils.countFolders(task.activity);
                    for (File f : (ArrayList<File>) task.existingTargets) {
                        FileItem item = AppUtils.createFileItem(task.activity, f);
                        item.pasted = true;
                        task.adapter.updateItem(item, startPos);
                    }

                    task.adapter.notifyItemRangeInserted(startPos, task.existingTargets.size());
                    // When the insert point is near the top, the list scrolls to 0 so the new
                    // items can be seen.
                    if (startPos < 2)
                        task.activity.recyclerView.scrollToPosition(0);
                }

                ((androidx.appcompat.app.AlertDialog) task.progressDialog.dialog).dismiss();
                if (task.adapter.actionMode != null) task.adapter.actionMode.finish();
                com.bumptech.glide.AppHelpers.updateSelection(task.adapter);
                // The summary dialog is skipped when the task was cancelled, when a delete left no
                // failed files, or when the target folder is the one already on screen.
                if (!task.copyState.cancelled && !(task.verifyTargets && ((ArrayList) second).isEmpty()) && (task.targetDir == null || !task.targetDir.getAbsolutePath().equals(task.activity.getCurrentPath()))) {
                    String type = "";
                    // The verb follows the task flags in order, deleted, then moved, then copied;
                    // with none of them set, it stays empty.
                    if (task.verifyTargets) type = "deleted";
                    else if (task.isMove) type = "moved";
                    else if (task.replaceExisting) type = "copied";

                    FileqwertFolderActivityQw activity = task.activity;
                    String errorMsg = (String) third;
                    ArrayList<File> failedFiles = (ArrayList<File>) second;
                    File destinationFile = task.targetDir;

                    View customView = LayoutInflater.from(activity).inflate(R.layout.fileqwert_cmd_done_qw, null);
                    TextView dialogTitle = customView.findViewById(R.id.lxfm_cmd_dia_done_title);
                    TextView dialogText = customView.findViewById(R.id.lxfm_cmd_dia_done_text);
                    Button btnOpen = customView.findViewById(R.id.lxfm_cmd_dia_done_ok);
                    TextView orText = customView.findViewById(R.id.lxfm_cmd_dia_done_or);
                    Button btnShowErrored = customView.findViewById(R.id.lxfm_cmd_dia_done_no);

                    // Without a destination there is nothing to open, so the open button and the
                    // or text are hidden.
                    if (destinationFile == null) {
                        btnOpen.setVisibility(View.GONE);
                        orText.setVisibility(View.GONE);
                    }

                    if (errorMsg != null) {
                        // These two error texts, compared ignoring case, hide the follow-up
                        // buttons: a missing target folder hides all three controls, and
                        // insufficient storage hides the or text and the errored-files button.
                        if (errorMsg.equalsIgnoreCase("Target Folder Not Found")) {
                            btnOpen.setVisibility(View.GONE);
                            orText.setVisibility(View.GONE);
                            btnShowErrored.setVisibility(View.GONE);
                        } else if (errorMsg.equalsIgnoreCase("Insufficient Storage")) {
                            orText.setVisibility(View.GONE);
                            btnShowErrored.setVisibility(View.GONE);
                        }
                    }

                    // With no failed files there is nothing to list, so the errored-files button
                    // and the or text are hidden.
                    if (failedFiles.isEmpty()) {
                        orText.setVisibility(View.GONE);
                        btnShowErrored.setVisibility(View.GONE);
                    }

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity).setView(customView);
                    builder.setCancelable(false);
                    builder.setPositiveButton("dismiss", new DialogDismissListener(15));
                    androidx.appcompat.app.AlertDialog dialog = builder.create();

                    // Listeners are attached only to buttons left visible; the errored-files
                    // button names the verb, for example View files not moved.
                    if (btnShowErrored.getVisibility() != View.GONE) {
                        btnShowErrored.setOnClickListener(new OpenFilesListener(dialog, activity, failedFiles, type));
                        btnShowErrored.setText("View files not " + type);
                    }

                    if (btnOpen.getVisibility() != View.GONE) {
                        btnOpen.setOnClickListener(new ActionClickListener(dialog, destinationFile, activity, 2));
                    }

                    // The title and the text both depend only on whether any file failed; an error
                    // message is appended after them when present.
                    dialogTitle.setText(failedFiles.isEmpty() ? "✓ SUCCESS" : "SOME ERROR OCCURED");

                    StringBuilder doneText = new StringBuilder(failedFiles.isEmpty() ? "Files successfully " : "Some files not ");

                    doneText.append(type).append(".");

                    if (errorMsg != null) {
                        doneText.append("\n\nERROR : ").append(errorMsg).append(".");
                    }

                    dialogText.setText(doneText.toString());
                    dialog.show();
                }
                return;
            }
            case 20: {
                FileItem item = (FileItem) first;
                String header = (String) second;
                FileListAdapter adapter = (FileListAdapter) third;
                // The description is built off the UI thread, then handed to the list's view as a
                // type-18 DispatchRunnable.
                String description = AppUtils.buildFileDescription(header, adapter, item);
                adapter.activity.recyclerView.post(new DispatchRunnable(this, description, 18, 0));
                return;
            }
            case 21: {
                FileqwertFolderActivitySearchQw searchActivity = (FileqwertFolderActivitySearchQw) second;
                try {
                    // The 800 ms sleep debounces typing: work goes on only if the query in third
                    // still equals the activity's current search text.
                    Thread.sleep(800);
                } catch (InterruptedException ex) {

                    // Clearing searchText on interrupt makes the comparison below fail, so an
                    // interrupted search publishes nothing.
                    searchActivity.searchText = null;
                }

                String queryKey = (String)third;
                if (queryKey.equals(searchActivity.searchText)) {

                    ArrayList<File> filteredSet = new ArrayList<>();
                    // Search runs over the ViewState items when dbToken is not -1.0, and over
                    // pendingItems otherwise.
                    ArrayList<File> targetFiles = (searchActivity.dbToken != -1.0) ? ((ViewState) first).items : searchActivity.pendingItems;
                    if (targetFiles != null) {
                        for (File f : targetFiles) {
                            // Files that no longer exist or cannot be read are skipped before the
                            // name is compared.
                            if (!f.exists() || !f.canRead())
                                continue;
                            String name = f.getName();
                            if (name.toLowerCase().contains(queryKey)) {
                                filteredSet.add(f);
                                // Matching stops once 100 files have been collected: the check
                                // runs after each add, so the 100th match ends the loop.
                                if (filteredSet.size() > 99)
                                    break;
                            }
                        }
                    }

                    ArrayList<FileItem> filteredItems = AppUtils.buildFileItemsFromList(searchActivity,filteredSet, -1);
                    // The matches become items with sort mode -1 and are published on the UI
                    // thread as a type-19 DispatchRunnable.
                    searchActivity.runOnUiThread(new DispatchRunnable(this,filteredItems,19,0));
                }
                return;
            }
            case 22:
                // Media scan of the file or folder in first, using the weakly held context in
                // second.
                scanMediaFiles();
                return;
            default:
                // Any taskType outside 0 to 22 runs the task script with second as the task id and
                // third as the data id.
                evaluateTaskScript();
                return;
        }
    }
}

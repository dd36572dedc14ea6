/*
 * Hosts the home screen and drives app start-up. onCreate wires the views, and when permissions
 * are already held, startServices launches the clipboard service, resets all shared static state
 * in resetAndInit and requests the remote init configuration over HTTP. Most user actions
 * (browser, app launch, tutorials, menu) first require permissions and AdConfig.initData; when
 * that data is missing, they re-run resetAndInit with a message asking the user to repeat the tap.
 * onDestroy tears down the shared executor, the ad holder, the billing connection and the
 * clipboard service. Back presses close fragments first, then offer the exit dialog or finish.
 */
package brivelin.app.lee;

import app.webview.AdWebViewClient;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import androidx.appcompat.app.ActionBar;

import ads.AdHolder;

import app.helpers.CompatUtils;
import app.helpers.ActivityGuard;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import brivelin.app.lee.dlqwert.DlqwertActivityQw;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import com.android.billingclient.api.BillingClient;

import java.io.File;

import app.network.ChunkResult;

import org.json.JSONObject;

import prefs.DownloadKeyUtils;

import network.NetworkUtils;

import app.config.AdConfig;

import ads.PermissionRequestListener;
import ads.AdManager;
import ads.AdSlot;
import ads.RemoveAdsClickListener;

import app.download.DownloadDialog;

import playback.UrlInputWatcher;

import com.google.android.material.snackbar.Snackbar;

import app.concurrent.AppUtils;

public class MainActivity extends AppCompatActivity {

    public ConstraintLayout rootLayout;
    public AdHolder adHolder;
    public MenuItem removeAdsItem;
    public FrameLayout fragmentContainer;
    public AlertDialog alertDialog;
    public AlertDialog loadingDialog;
    public static String decryptedValue;
    public UrlInputWatcher urlInputHolder;

    /**
     * Set by startServices before it calls resetAndInit; resetAndInit reads it to decide whether
     * services must start first, which is what ends the back-and-forth between the two.
     */
    public boolean serviceStarted;
    /**
     * Static flags shared across activities; resetAndInit clears appReady before each
     * re-initialization.
     */
    public static boolean appReady, mainLoaded;
    /**
     * Base address of the init configuration; resetAndInit appends a timestamp query so each fetch
     * asks for a fresh copy.
     */
    public static String initUrl = "https://config.example/static/app_init4.json";
    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_main);

        // Makes sure the shared executor exists before startServices or anything else submits
        // work; an earlier instance's onDestroy may have nulled it.
        AppUtils.getOrCreateExecutor();

        this.fragmentContainer = this.findViewById(R.id.main_act_fragment);
        this.rootLayout = this.findViewById(R.id.main_act_layout);
        this.urlInputHolder = new UrlInputWatcher(this);

        Toolbar toolbar = this.findViewById(R.id.main_act_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        // With permissions already granted, services start at once; otherwise
        // onRequestPermissionsResult calls startServices after the user grants them.
        if(AppUtils.hasPermissions(this))
            this.startServices(null);

        // The static flag limits this Glide memory clear to the first MainActivity created in the
        // process.
        if(!FileqwertFolderActivityQw.glideInitialized) {
            FileqwertFolderActivityQw.glideInitialized = true;
            Glide.get(this).clearMemory();
        }
    }

    public final void startServices(String resetTitle) {

        // This must be set before resetAndInit runs, because resetAndInit calls back into
        // startServices while the flag is false; setting it later would recurse without end.
        this.serviceStarted = true;

        /* start the clipboard service */
        this.startService(new Intent(this, InstafbClipboardServiceQw.class));
        resetAndInit(this, resetTitle);

        AppUtils.getOrCreateExecutor().execute(new androidx.activity.AppRunnable(26, this));
    }

    public static String getSaveLocation(Context context) {
        String saveLoc = ActivityGuard.stringPref(context, "sp_save_loc", null);
        // Falls back to a folder under the public Downloads directory when no path is stored, or
        // when the stored folder is missing or not writable; a usable stored path is returned
        // unchanged.
        if(saveLoc == null || !new File(saveLoc).exists() || !new File(saveLoc).canWrite()){
            File sdCard = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
            File dir = new File(sdCard, "/HD FB Downloader");
            // mkdirs also creates any missing parent folders.
            if (!dir.exists())
                dir.mkdirs(); // create the folder if missing
            saveLoc = dir.getAbsolutePath();
            ActivityGuard.stringPref(context, "sp_save_loc", saveLoc);
        }

        return saveLoc;
    }

    public static void resetAndInit(Context context, String resetTitle) {

        // A MainActivity that has not yet started its services goes through startServices, which
        // sets serviceStarted and calls back here; any other context resets directly.
        if(context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;


            if(!mainActivity.serviceStarted) {
                mainActivity.startServices(resetTitle);
                return;
            }
        }

        // Every static below returns to its default before the new configuration is requested, so
        // values from an earlier init are not mixed with the fresh one.
        MainActivity.appReady = false;

        DownloadKeyUtils.mp3SizePercent = 96;
        DownloadDialog.maxNameLength = 250;

        NetworkUtils.fileSizeToggle = true;
        AdConfig.pendingRequest = null;
        AdConfig.selectedIndex = (-1);
        AdConfig.lastUpdated = (-1);
        WvqwertActivityQw.pendingScript = null;

        AdConfig.rateExitSlot = null;
        AdConfig.interstitialAd = null;
        AdConfig.nativeAd = null;

        com.bumptech.glide.AppHelpers.downloadTuning = null;
        AppUtils.cookies = null;
        AppUtils.headers = null;
        AppUtils.userAgent = null;
        com.bumptech.glide.AppHelpers.speedSettings = null;
        AppUtils.threadCount = 4;
        // 5 * 1024 = 5120 and 100 * 1024 = 102400, with threadCount back at 4.
        AppUtils.chunkSize = 5 * 1024;
        AppUtils.bufferSize = 100 * 1024;

        AdConfig.serverConfig = null;
        AdConfig.serverMessage = null;
        // Clearing initData makes browse_fb, launch_fb, download_from_fb and the paste dialog
        // refuse to act, and makes the first three call this method again.
        AdConfig.initData = null;
        AdConfig.initExtras = null;

        AppUtils.initialized = false;

        DownloadKeyUtils.extraMergeArgs = null;

        AdWebViewClient.currentUrl = null;
        AdWebViewClient.pageLoaded = false;
        AdWebViewClient.scriptInjected = false;

        AdWebViewClient.videoUrl = null;
        AdWebViewClient.videoTitle = null;

        WvqwertActivityQw.navTarget = null;

        ActivityGuard.configJson = null;
        ActivityGuard.secondaryConfigJson = null;

        CompatUtils.advancedConfig = null;
        // The current-milliseconds query keeps caches from returning an old copy; httpGet also
        // receives the callback name http_cb_main and resetTitle.
        AppUtils.httpGet(context, MainActivity.initUrl + "?t=" + System.currentTimeMillis(), "http_cb_main",  null, resetTitle);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        int n = fragmentManager.getBackStackEntryCount();
        // Fragments on the back stack are closed first; when n == 1 the pop empties the stack, so
        // the container height is set to 0 to hide it.
        if (n > 0) {
            /* pop the last fragment */
            fragmentManager.popBackStack();
            if (n == 1) {
                /* the last fragment has been popped so collapse the container */
                this.fragmentContainer.getLayoutParams().height = 0;
            }
            return;
        }
        // When an exit ad slot is configured, a dialog is shown instead of finishing; otherwise
        // the activity closes.
        AdSlot exitAd = AdConfig.rateExitSlot;
        if (exitAd != null) {
            ActivityGuard.showGreetingsDialog(this, exitAd);
            return;
        }
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is cancelled, does
        // nothing.
        if (grantResults.length > 0) {
            boolean permissionsGranted = true;
            // The loop stops at the first denial: [GRANTED, DENIED] ends with permissionsGranted
            // false and shows the retry Snackbar, while all GRANTED starts the services.
            for (int i : grantResults) {
                permissionsGranted = (i == PackageManager.PERMISSION_GRANTED);
                if (!permissionsGranted) {
                    break;
                }
            }
            if(permissionsGranted) {
                this.startServices(null);
            }
            else {
                /* ask again for the denied permissions */
                Snackbar permissionBar = Snackbar.make(this.rootLayout, "Permissions required", Snackbar.LENGTH_INDEFINITE);
                // The listener receives the same permissions and request code that were just
                // answered.
                PermissionRequestListener listener = new PermissionRequestListener(this, permissions, requestCode);
                permissionBar.setAction("Grant Permission", listener);
                permissionBar.show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // Both the ad manager and a holder must exist before pausing; onResume and onDestroy use
        // the same check.
        if(AdManager.instance != null && this.adHolder != null)
            AdManager.pauseAd(this.adHolder);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(AdManager.instance != null && this.adHolder != null)
            AdManager.resumeAd(this.adHolder);

        /* show the clear button when the URL input has text */
        if(this.urlInputHolder != null
                && ((ImageButton) this.urlInputHolder.clearButton).getVisibility() != View.VISIBLE
                && !((EditText) this.urlInputHolder.urlInput).getText().toString().equals(""))
            ((ImageButton) this.urlInputHolder.clearButton).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {

        // The shared executor is shut down and nulled so getOrCreateExecutor rebuilds it on the
        // next onCreate; the clipboard service's onDestroy does the same under the same null
        // check.
        if(AppUtils.executor != null) {
            AppUtils.executor.shutdown();
            AppUtils.executor = null;
        }

        if(AdManager.instance != null && this.adHolder != null) {
            AdManager.destroyAd(this.adHolder);
            this.adHolder = null;
        }

        /* end the billing connection */
        BillingClient billing = this.billingClient;
        if(billing != null) {
            billing.endConnection();
        }
        /* stop the service */
        this.stopService(new Intent(this, InstafbClipboardServiceQw.class));
        super.onDestroy();
    }

    public void browse_fb(View view) {

        // Each action handler returns silently without permissions.
        if(!AppUtils.hasPermissions(this)) return;

        if(AdConfig.initData == null) {
            // Missing init data starts a fresh init and stops here; the title text asks the user
            // to tap again.
            MainActivity.resetAndInit(this, "Please click the BROWSER BUTTON again.");
            return;
        }
        Intent intent = new Intent(this, WvqwertActivityQw.class);

        /* pass the URL typed into the download input, if any */
        if(view != null && view.getId() == R.id.download_input_go) {
            // Only the go button of the download input forwards its trimmed text; an empty field
            // opens the browser with no link.
            String strUri = ((EditText)urlInputHolder.urlInput).getText().toString().trim();
            if(!strUri.isEmpty()) {
                intent.putExtra("intent_uri_str", strUri);
                intent.putExtra("intent_fb_dl", true);
            }
        }
        this.startActivity(intent);
    }

    /* launch the Facebook app, else Facebook Lite, else open the in-app browser */
    public void launch_fb(View view) {

        if(!AppUtils.hasPermissions(this)) return;

        if(AdConfig.initData == null) {
            MainActivity.resetAndInit(this, "Please click the OPEN FACEBOOK APP BUTTON again.");
            return;
        }

        PackageManager pm = MainActivity.this.getPackageManager();
        // getLaunchIntentForPackage returns null when the package isn't installed, so addFlags
        // throws NullPointerException and control moves to the next fallback: the lite package,
        // then the in-app browser with intent_fb_not_installed set.
        Intent intent = pm.getLaunchIntentForPackage("com.facebook.katana");

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } catch (NullPointerException e) {

            Intent liteIntent = pm.getLaunchIntentForPackage("com.facebook.lite");

            try {
                liteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.startActivity(liteIntent);
            } catch (NullPointerException e0) {
                e0.printStackTrace();
                /* if facebook app is not installed launch the webview activity */
                Intent browserIntent = new Intent(this, WvqwertActivityQw.class);
                browserIntent.putExtra("intent_fb_not_installed", true);
                this.startActivity(browserIntent);
            }
        }

    }

    public void download_from_fb_back(View view) {
        this.onBackPressed();
    }

    /* shows the download tutorial matching the clicked view */
    public void download_from_fb(View view) {

        if(!AppUtils.hasPermissions(this)) return;

        if(AdConfig.initData == null) {
            MainActivity.resetAndInit(this, "Please re-initiate the action again.");
            return;
        }

        JSONObject showTutorialJson = null;
        // Each tutorial button maps to its own config JSON; any other id, or a JSON not yet
        // loaded, shows nothing, and optString turns missing keys into empty strings.
        if(view.getId() == R.id.show_tutorial_download) {
            showTutorialJson = ActivityGuard.configJson;
        }
        if(view.getId() == R.id.show_tutorial_download_fb) {
            showTutorialJson = ActivityGuard.secondaryConfigJson;
        }

        if(showTutorialJson != null)
            ActivityGuard.showTutorialDialog(this, null, showTutorialJson.optString("title"),
                    showTutorialJson.optString("msg"), showTutorialJson.optString("url"), null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.instafb_act_qw, menu);
        this.removeAdsItem = menu.findItem(R.id.main_act_remove_ads);
        // The remove-ads item appears only when ChunkResult.current is set; when that result is
        // not restorable, the title reads Restore, matching the restore-only dialog built below.
        if (ChunkResult.current != null) {
            if (!ChunkResult.current.restorable) removeAdsItem.setTitle("Restore");
            removeAdsItem.setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without permissions every item is consumed with no action.
        if(!AppUtils.hasPermissions(this)) return true;

        Intent intent;
        // Cases that break reach startActivity below; remove_ads and unknown ids return early and
        // launch nothing.
        switch (item.getItemId()) {
            case R.id.main_act_settings:
                intent = new Intent(this, InstafbAppSettingsActivityQw.class);
                break;
            case R.id.main_act_folder:
                intent = new Intent(this, FileqwertFolderActivityQw.class);
                // The folder screen opens at the current save location, recomputed here so a
                // missing folder is recreated first.
                intent.putExtra("dir_path", MainActivity.getSaveLocation(MainActivity.this));
                intent.putExtra("intent_label_info", true);
                break;
            case R.id.main_act_dl_stat:
                intent = new Intent(this, DlqwertActivityQw.class);
                break;
            case R.id.main_act_remove_ads:
                ChunkResult chunkResult = ChunkResult.current;
                // Both dialog buttons need ChunkResult.current. Without it the user gets an error
                // and no dialog.
                if(chunkResult == null) {
                    ActivityGuard.showAlert(this, "Error", "Can't inititate purchase at this moment!");
                    return true;
                }

                // Inflate the remove-ads dialog layout
                View dialogView = LayoutInflater.from(this).inflate(R.layout.instafb_ads_remove_qw, null, false);

                /* create the dialog builder */
                AlertDialog removeAdsDialog = new AlertDialog.Builder(this)
                        .setView(dialogView)
                        .create();

                Button buyNew = dialogView.findViewById(R.id.ads_new_purchase);
                Button restoreButton = dialogView.findViewById(R.id.ads_restore_purchase);
                View orLabel = dialogView.findViewById(R.id.ads_or);
                // With restorable false, the purchase button and the divider are hidden, leaving
                // only restore.
                if(!chunkResult.restorable) {
                    buyNew.setVisibility(View.GONE);
                    orLabel.setVisibility(View.GONE);
                    ((TextView)dialogView.findViewById(R.id.ads_remove_title)).setText("Restore Purchase");
                }

                // Both buttons use RemoveAdsClickListener, but the dialog, result and activity are
                // passed in different orders, which selects different constructors for buying and
                // restoring.
                buyNew.setOnClickListener(new RemoveAdsClickListener(removeAdsDialog, chunkResult, this));
                restoreButton.setOnClickListener(new RemoveAdsClickListener(removeAdsDialog, this, chunkResult));

                /* show the dialog */
                removeAdsDialog.show();

                return true;
            case R.id.main_act_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi, download this awesome app. Now you can download true HD quality videos from Facebook at a click of a button. https://play.google.com/store/apps/details?id=brivelin.app.lee");
                sendIntent.setType("text/plain");
                // Wrapped in a chooser so the user picks the receiving app each time.
                intent = Intent.createChooser(sendIntent, "Send To");
                break;
            default:
                return true;
        }

        this.startActivity(intent);

        /* if we handle the item selection, return true */
        return true;
    }

}

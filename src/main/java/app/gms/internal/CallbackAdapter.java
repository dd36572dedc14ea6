/*
 * Multi-purpose callback whose single target field is cast to a different type in each callback,
 * so the constructor used decides which methods can run. The no-argument constructor makes a
 * one-count CountDownLatch that onSuccess and onFailure release. The web activity constructor also
 * wires the URL field's watcher and key listener back to this adapter. The Object constructor
 * covers every other target, such as a fullscreen ad fragment, encoder config, swipe host, dismiss
 * callback, app set ID source or failure listener.
 */
package app.gms.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.UrlTextWatcher;

import app.appset.AppSetIdSource;
import app.browser.TabIntentBuilder;
import app.dismiss.DismissCallback;
import app.encoding.EncoderConfig;
import app.encoding.StreamEncoder;
import app.gms.api.StatusException;
import app.gms.common.ConnectionResult;
import app.gms.connection.FailedListener;
import app.helpers.CompatUtils;
import app.listeners.ErrorListener;
import app.listeners.ValueCallback;
import app.report.ReportData;
import app.tasks.TaskContinuation;
import app.tasks.TaskResult;
import app.viewaction.ViewAction;
import androidx.core.view.ViewCompat;
import app.webview.UrlEnterKeyListener;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import ads.AdsFullscreenFragment;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.R;
import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public final class CallbackAdapter implements BottomNavigationView.OnNavigationItemSelectedListener, androidx.lifecycle.Observer, ConnectionFailureCallback, TaskContinuation, ViewAction, ValueCallback, ErrorListener {
    /**
     * All callbacks share this field. Its runtime type must match the cast in whichever method is
     * invoked, or that method throws ClassCastException.
     */
    public Object target;

    public CallbackAdapter() {
        this.target = new CountDownLatch(1);
    }

    /**
     * The observed value must be a String, and it becomes the fragment's title text.
     */
    @Override
    public final void onChanged(Object obj) {
        // The progress bar is removed from layout before the message is shown.
        String message = (String) obj;
        ((AdsFullscreenFragment) this.target).progressBar.setVisibility(View.GONE);
        ((AdsFullscreenFragment) this.target).titleView.setText(message);
    }

    /**
     * Encodes one report with the target's encoder settings and flushes the writer without closing
     * it, so the caller still owns the writer.
     */
    public final void writeReport(ReportData report, BufferedWriter writer) throws IOException {
        StreamEncoder stream = new StreamEncoder(
                writer,
                ((EncoderConfig) this.target).objectEncoders,
                ((EncoderConfig) this.target).valueEncoders,
                ((EncoderConfig) this.target).defaultEncoder,
                ((EncoderConfig) this.target).skipNulls);
        stream.encode(report);
        stream.finish();
        // The flush comes after finish so that everything the encoder emitted leaves the writer's
        // buffer.
        stream.writer.flush();
    }

    @Override
    public final boolean onSwipeDismiss(View child) {
        // The host decides for each view. When it refuses, the view stays where it is and false is
        // returned.
        boolean canSwipe = ((ViewAction.SwipeHost) this.target).canSwipeDismissView(child);
        if (canSwipe) {
            boolean rtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
            int swipeDirection = ((ViewAction.SwipeHost) this.target).swipeDirection;
            // Direction 0 in a right-to-left layout, or direction 1 in a left-to-right one, slides
            // the view left. For example, width 300 with direction 1 in LTR gives an offset of
            // -300, while direction 1 in RTL gives +300.
            boolean offscreen = (swipeDirection == 0 && rtl) || (swipeDirection == 1 && !rtl);
            int width = child.getWidth();
            if (offscreen) {
                width = -width;
            }
            ViewCompat.offsetLeftAndRight(child, width);
            child.setAlpha(0.0f);
            // The listener is another CallbackAdapter, whose hideView hides the view and notifies
            // its own dismiss target.
            CallbackAdapter listener = ((ViewAction.SwipeHost) this.target).listener;
            if (listener != null) {
                listener.hideView(child);
            }
            return true;
        }
        return false;
    }

    /**
     * Success and failure both count the latch down, so a thread waiting on it is released either
     * way.
     */
    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Back, up, forward and folder act on the web activity. Any other id except games_tab is
        // consumed without any action.
        int itemId = item.getItemId();
        Object host = this.target;
        // Assumes the target holds the web view activity.
        if (itemId == R.id.cxwbv_bnav_back) {
            ((WvqwertActivityQw) host).mainWebView.goBack();
            return true;
        }
        if (itemId == R.id.cxwbv_bnav_up) {
            ((WvqwertActivityQw) host).mainWebView.scrollTo(0, 0);
            return true;
        }
        if (itemId == R.id.cxwbv_bnav_forward) {
            ((WvqwertActivityQw) host).mainWebView.goForward();
            return true;
        }
        if (itemId == R.id.cxwbv_bnav_folder) {
            WvqwertActivityQw wvqwertActivityQw = (WvqwertActivityQw) host;
            Intent intent = new Intent(wvqwertActivityQw, FileqwertFolderActivityQw.class);
            // The folder screen opens at the save location that MainActivity resolves for this
            // activity.
            intent.putExtra("dir_path", MainActivity.getSaveLocation(wvqwertActivityQw));
            intent.putExtra("intent_label_info", true);
            wvqwertActivityQw.startActivity(intent);
            return true;
        }
        if (itemId != R.id.games_tab) {
            return true;
        }
        WvqwertActivityQw webActivity = (WvqwertActivityQw) host;
        webActivity.getClass();
        // OR-ing in 0xff000000 forces full alpha, so the toolbar color is opaque; for example,
        // 0x00FF4081 becomes 0xFFFF4081.
        Integer toolbarColor = Integer.valueOf(androidx.core.content.ContextCompat.getColor(webActivity, R.color.colorAccent) | 0xff000000);
        TabIntentBuilder builder = new TabIntentBuilder();
        builder.colorParams.toolbarColor = toolbarColor;
        Bundle bundle = new Bundle();
        if (toolbarColor != null) {
            // The same opaque color is also placed in the extras bundle under the toolbar color
            // key.
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
        }
        builder.extras = bundle;
        androidx.appcompat.widget.TabIntent launcher = builder.build();
        ((Intent) launcher.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Intent) launcher.intent).setPackage("com.android.chrome");
        // The intent is first pinned to a single browser package. If no activity handles it, the
        // package is cleared and the same URL is launched again, so any handler can open it.
        try {
            launcher.launchUrl(webActivity, Uri.parse(WvqwertActivityQw.navTarget));
        } catch (ActivityNotFoundException e) {
            ((Intent) launcher.intent).setPackage(null);
            launcher.launchUrl(webActivity, Uri.parse(WvqwertActivityQw.navTarget));
        }
        return true;
    }

    public final void onMenuPrepared(Menu menu) {
        // This method is intentionally empty
    }

    /**
     * The view is hidden only while it still has a parent, but the dismiss target is told with 0
     * either way.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((DismissCallback) this.target).onDismissed(0);
    }

    @Override
    public final Object translateError(TaskResult task) {
        int statusCode;
        AppSetIdSource source = (AppSetIdSource) this.target;
        // Successful and canceled tasks pass through unchanged; only a failed task is translated.
        if (task.isSuccessful()) {
            return task;
        }
        if (task.canceled) {
            return task;
        }
        Exception exception = task.getException();
        // Status codes 43001, 43002, 43003 and 17 switch to the source's fallback fetch. Codes
        // 43000 and 15 become a failed future carrying the internal-error or the timed-out
        // message. Any other code, or an exception that is not a StatusException, leaves the task
        // as it is. For example, status 15 yields the timed-out message.
        if (!(exception instanceof StatusException) || ((statusCode = ((StatusException) exception).status.statusCode) != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17)) {
            return (!(exception instanceof StatusException) || ((statusCode = ((StatusException) exception).status.statusCode) != 43000 && statusCode != 15)) ? task
                    : CompatUtils.failedFuture(
                            statusCode == 43000
                                    ? new Exception(
                                            "Failed to get app set ID due to an internal error. Please try again later.")
                                    : new Exception(
                                            "The operation to get app set ID timed out. Please try again later."));
        }
        return source.fallback.fetch();
    }

    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void forwardConnectionResult(ConnectionResult outcome) {
        ((FailedListener) this.target).handleFailure(outcome);
    }

    /**
     * Registers a text watcher and an Enter-key listener on the URL field, and both of them hold
     * this adapter.
     */
    public CallbackAdapter(WvqwertActivityQw wvqwertActivityQw) {
        this.target = wvqwertActivityQw;
        ((WvqwertActivityQw) this.target).urlEditText.addTextChangedListener(new UrlTextWatcher(2, this));
        ((WvqwertActivityQw) this.target).urlEditText.setOnKeyListener(new UrlEnterKeyListener(this));
    }

    public CallbackAdapter(Object obj) {
        this.target = obj;
    }
}

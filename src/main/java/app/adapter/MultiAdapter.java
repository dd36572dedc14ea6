/*
 * Adapts one object to many unrelated callback and factory interfaces: each constructor stores an
 * int `type` and a `target`, and each method casts `target` to the class it needs and delegates to
 * it. Each method therefore works only on an instance built with a matching target. `createLoader`
 * is the one method here that branches on `type`, choosing which loader to build. The int-only
 * constructor also prepares the shared state that other methods rely on, such as the deque that
 * the pool methods lock and reuse.
 */
package app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.widget.TextView;

import standin.appcompat.Toolbar;
import androidx.appcompat.widget.i1_2;
import androidx.appcompat.widget.k4_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import accessibility.NodeInfo;
import accessibility.NodeProviderWrapper;
import accessibility.NodeProviderWrapperApi26;
import attrs.EntryReader;
import audio.AudioAttrs;
import audio.AudioAttrsApi29;
import audio.AudioAttrsApi32;
import binder.BinderProxy;
import binder.ParcelCodec;
import app.gms.internal.BaseAuthClient;
import app.gms.internal.ParcelableList;
import entries.EntryInfo;
import gesture.GestureHelper;
import app.loader.AssetUriLoader;
import app.loader.AssetFetcherFactory;
import app.loader.ByteArrayConverter;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.ResourceLoader;
import app.loader.LocalUriFetcherFactory;
import app.loader.UriLoader;
import media.MediaCallback;
import menu.MenuCallback;
import menu.MenuModel;
import app.loader.ByteArrayLoader;
import platform.DeviceInfo;
import pool.PooledItem;
import profile.ResultCallback;
import remote.ClientCall;
import service.RemoteService;
import service.ServiceFetcher;
import tasks.TaskCompletion;
import text.EmojiTextViewHelper;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzw;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaa;
import com.google.android.gms.ads.nonagon.signalgeneration.zzam;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.internal.ads.dy0;
import com.google.android.gms.internal.ads.rt;
import com.google.android.gms.internal.ads.t31;
import com.google.android.gms.internal.ads.yd;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

// One adapter class whose behaviour is selected by the type code given at construction.
public class MultiAdapter
        implements EntryReader, k4_2, i1_2, MenuCallback, ModelLoaderFactory, AssetFetcherFactory, ByteArrayConverter, LocalUriFetcherFactory,
        ResultCallback, t31, ClientCall, MediaViewListener {
    /**
     * Its runtime class depends on the constructor used. Calling a method whose cast does not
     * match it throws ClassCastException.
     */
    public Object target;
    /**
     * Every constructor sets this, but in the code shown only `createLoader` reads it.
     */
    public int type;

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        // The toolbar's menu providers are looked at only while its overflow menu is not showing.
        // After that, the toolbar's own callback, if one is set, receives the event.
        standin.appcompat.ActionMenuPresenter presenter = ((Toolbar) target).menuView.presenter;
        if (!(presenter != null && presenter.isOverflowMenuShowing())) {
            Iterator it = ((CopyOnWriteArrayList) ((Toolbar) target).menuHostHelper.menuProviders).iterator();
            if (it.hasNext()) {
                android.support.v4.media.StringHelpers.consume(it.next());
                throw null;
            }
        }
        MenuCallback callback = ((Toolbar) target).menuBuilderCallback;
        if (callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem menuItem) {
        // Returns false when the toolbar has no callback, so the selection is reported as
        // unhandled.
        return ((Toolbar) target).menuBuilderCallback != null && ((Toolbar) target).menuBuilderCallback.onMenuItemSelected(menu, menuItem);
    }

    public MultiAdapter(Context context, GestureDetector.SimpleOnGestureListener onGestureListener) {
        type = 7;
        target = new GestureHelper(context, onGestureListener);
    }

    /**
     * The int argument is ignored; the result matches the two-argument constructor, type 7.
     */
    public MultiAdapter(Context context, GestureDetector.SimpleOnGestureListener onGestureListener, int ignored) {
        this(context, onGestureListener);
    }

    public MultiAdapter(TextView view) {
        type = 10;
        // The check runs before the helper is created, so the helper is never built around a null
        // view.
        if (view == null) {
            throw new NullPointerException("textView cannot be null");
        }
        target = new EmojiTextViewHelper(view);
    }

    public MultiAdapter(AudioAttrs audioAttributes) {
        type = 11;

        // Content type, flags and usage are always copied. Capture policy is copied only on API 29
        // and up, and spatialization behaviour only on 32 and up, so older devices get attributes
        // without those fields.
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
                .setContentType(audioAttributes.contentType);
        builder = builder.setFlags(audioAttributes.flags);
        builder = builder.setUsage(audioAttributes.usage);

        int sdkInt = DeviceInfo.SDK_INT;
        if (sdkInt >= 29) {
            AudioAttrsApi29.setAllowedCapturePolicy(builder, audioAttributes.allowedCapturePolicy);
        }

        if (sdkInt >= 32) {
            AudioAttrsApi32.setSpatializationBehavior(builder, audioAttributes.spatializationBehavior);
        }

        // From here on, `target` holds the built platform AudioAttributes, not the AudioAttrs that
        // was passed in.
        target = builder.build();
    }

    public MultiAdapter(AudioAttrs audioAttributes, int ignored) {
        this(audioAttributes);
    }

    public MultiAdapter(MediaCallback callback) {
        // The delegated constructor already sets type 12 and stores the callback as target; the
        // next line writes the same value again.
        this(12, callback);
        type = 12;
    }

    public MultiAdapter(standin.lifecycle.CreationExtras defaultCreationExtras) {
        type = 17;
        // The entries are copied into a new HashMap before wrapping, so later changes to the
        // source map do not show through `target`, and writes through `target` throw.
        target = Collections.unmodifiableMap(new HashMap(defaultCreationExtras.map));
    }

    public MultiAdapter(int type) {
        this.type = type;
        // Type 18 gets an empty ArrayDeque for the pool methods, 23 gets an IntentDispatcher, and
        // 25 gets null. Any other code, for example 5, gets a node provider wrapper around this
        // adapter, using the API 26 variant when SDK_INT is 26 or higher.
        if (type != 18) {
            if (type != 23) {
                if (type != 25) {
                    target = Build.VERSION.SDK_INT >= 26 ? new NodeProviderWrapperApi26(this) : new NodeProviderWrapper(this);
                    return;
                }
                target = null;
                return;
            }
            target = new IntentDispatcher();
            return;
        }
        target = new ArrayDeque();
    }

    /**
     * The value is stored as given, so the caller must pair the type with a matching target, such
     * as 19 with an AssetManager or 21 with Resources.
     */
    public MultiAdapter(int type, Object value) {
        this.type = type;
        target = value;
    }

    @Override
    public final Class getDataType() {
        // This matches `openByteStream`, which wraps the bytes in a ByteArrayInputStream.
        return InputStream.class;
    }

    @Override
    public final int getCount(Object item) {
        // The item must be an EntryInfo; any other object throws ClassCastException.
        return ((EntryInfo) item).count;
    }

    /**
     * Returns false for every action, so no accessibility action is reported as handled.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    @Override
    public final void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public final Object openByteStream(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        // Completion is forwarded only when the ad has a callback; every other media event is
        // ignored.
        if (((FacebookRtbNativeAd) target).nativeAdCallback != null) {
            ((FacebookRtbNativeAd) target).nativeAdCallback.onVideoComplete();
        }
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public final void z(Throwable th) {
        // The failure is logged first. An "sgf" event is then reported through the generator's
        // fields, carrying the throwable's message as "sgf_reason" (which may be null), and
        // finally the failure is logged again.
        zzt.zzo().h("SignalGeneratorImpl.initializeWebViewForSignalCollection", th);

        zzaa generator = (zzaa) target;
        zzf.zzc(generator.B, generator.t, "sgf", new Pair("sgf_reason", th.getMessage()));

        rt.zzh("Failed to initialize webview for loading SDKCore. ", th);
    }

    @Override
    public final void a(Object obj) {
        zzam zzamVar = (zzam) obj;
        rt.zze("Initialized webview successfully for SDKCore.");
    }

    @Override
    public final void setReceiverResult(int resultCode, Object results) {
        // The diagnostic is logged before the result code is stored on the receiver held in
        // `target`.
        com.bumptech.glide.AppHelpers.ProfileLogDiagnostics.onResultReceived(resultCode, results);
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    public final void handleOverlayEvent(dy0 event) {
        zzw overlay = (zzw) target;
        // getClass() throws NullPointerException here when `target` is null, before any field of
        // the overlay is touched.
        overlay.getClass();

        int code = event.a;
        String message = event.b;

        // The message replaces `overlay.a` only when it is non-empty and the `yd.r9` flag reads
        // false.
        if (!TextUtils.isEmpty(message) && !((Boolean) zzba.zzc().a(yd.r9)).booleanValue()) {
            overlay.a = message;
        }

        // Three codes each emit one named event, and 8157 clears the stored message, the `b` field
        // and the `e` flag. Codes 8160 to 8162 report a failure whose "error" value is the code as
        // text; for example, 8161 yields {"error": "8161"}. Any other code does nothing.
        switch (code) {
            case 8152:
                overlay.a("onLMDOverlayOpened");
                break;
            case 8153:
                overlay.a("onLMDOverlayClicked");
                break;
            case 8155:
                overlay.a("onLMDOverlayClose");
                break;
            case 8157:
                overlay.a = null;
                overlay.b = null;
                overlay.e = false;
                break;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(code));

                overlay.b("onLMDOverlayFailedToOpen", hashMap);
        }
    }

    @Override
    public final ModelLoader createLoader(MultiModelLoaderFactory multiModelLoaderFactory) {
        // Types 19 and 22 pass this adapter as the fetcher factory. For 22,
        // `createContentDataSource` then needs a ContentResolver target. Type 21 delegates to
        // whatever loader the multi-factory builds for Uri to AssetFileDescriptor. Every other
        // type needs an IntentDispatcher target, as the int constructor sets up for 23.
        switch (type) {
            case 19:
                return new AssetUriLoader((AssetManager) target, this);
            case 21:
                return new ResourceLoader((Resources) target, multiModelLoaderFactory.build(Uri.class, AssetFileDescriptor.class));
            case 22:
                return new UriLoader(this);
            default:
                return new ByteArrayLoader((IntentDispatcher) target);
        }
    }

    @Override
    public final com.bumptech.glide.load.data.DataFetcher createContentDataSource(Uri uri) {
        // Requires that `target` is a ContentResolver.
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) target, uri);
    }

    @Override
    public final com.bumptech.glide.load.data.AssetPathFetcher createAssetFetcher(AssetManager assetManager, String str) {
        // Builds a new file-descriptor fetcher for each asset path and ignores `target`.
        return new com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher(assetManager, str);
    }

    public NodeInfo findNodeInfo(int index) {
        return null;
    }

    public NodeInfo createNodeInfo(int index) {
        return null;
    }

    @Override
    public void d(int i) {
    }

    @Override
    public void c(int i) {
    }

    @Override
    public final boolean isEnabled(Object item) {
        return ((EntryInfo) item).enabled;
    }

    @Override
    public final void sendRequest(BaseAuthClient client, Object request) throws RemoteException {
        // `target` may be null; it is the optional list written after the interface token.
        ParcelableList callerPackage = (ParcelableList) target;
        ServiceFetcher fetcher = (ServiceFetcher) client;
        TaskCompletion task = (TaskCompletion) request;

        BinderProxy service = (RemoteService) fetcher.getService();
        // getClass() makes a null service fail here, before a parcel is obtained.
        service.getClass();

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(service.descriptor);
        // Reading the field makes sure ParcelCodec is initialized.
        int marker = ParcelCodec.marker;
        // The 0 or 1 flag tells the receiving side whether a list follows.
        if (callerPackage == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            callerPackage.writeToParcel(data, 0);
        }
        try {
            // The reply parcel is null and the call is one-way, so it does not wait for a reply.
            service.remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws. In that case the exception
            // propagates, and the task below is never given a result.
            data.recycle();
        }
        task.task.setResult(null);
    }

    public final PooledItem obtainPooled() {
        PooledItem poll;
        // Polling is synchronized on the queue itself, the same lock that `recyclePooled` takes,
        // so concurrent callers never receive the same item.
        synchronized (((Queue) this.target)) {
            poll = (PooledItem) ((Queue) this.target).poll();
        }
        // A new item is created when the pool is empty, so the caller always gets an item.
        return poll == null ? new PooledItem() : poll;
    }

    // Keeps at most 10 items for reuse.
    public final void recyclePooled(PooledItem pooledObject) {
        synchronized (((Queue) target)) {
            // When the queue already holds 10 items, the offered item is not stored.
            if (((Queue) target).size() < 10) {
                ((Queue) target).offer(pooledObject);
            }
        }
    }
}

/*
 * Packs many small adapter roles into one class: kind picks the role and target holds the object
 * that role works on, so most methods cast target to the type their role expects and delegate to
 * it. Some methods switch on kind to choose between roles that share one interface (menu
 * callbacks, window insets, model loaders, toString). The rest assume the instance was built for
 * them, and a target of the wrong type fails with ClassCastException. The roles include merging an
 * array of sequenceable loaders, reading ID3 tags through a 10-byte scratch buffer, building a
 * scheduler config, wrapping a ContentInfo, routing menu and inset callbacks, and sending a binder
 * call that asks for an app set ID.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.util.Base64;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import standin.appcompat.ActionMenuPresenter;
import standin.appcompat.ActionMenuView;
import androidx.appcompat.widget.PopupMenu;
import standin.coordinatorlayout.CoordinatorLayout;

import app.audio.AudioEventTask;
import app.audio.MediaCodecAudioRenderer;
import app.base.PrimaryInput;
import app.binding.DispatcherBinding;
import app.component.ComponentFactory;
import app.concurrent.AppUtils;
import app.coordinator.LayoutParams;
import androidx.core.util.ObjectsCompat;
import app.core.SecondaryInput;
import app.datasource.OpenException;
import app.datasource.PeekException;
import app.datasource.ReadException;
import app.datasource.SourceException;
import app.datasource.StreamException;
import app.datasource.TransferException;
import app.extractor.ExtractorInput;
import app.factory.ValueFactory;
import app.font.StyleExtractor;
import app.fontrequest.FontInfo;
import app.fontrequest.InputPair;
import app.gms.api.ApiConnection;
import app.gms.api.RemoteCall;
import app.gms.appset.AppSetClient;
import app.gms.appset.AppSetCodec;
import app.gms.appset.AppSetIdCallback;
import app.gms.appset.AppSetServiceProxy;
import app.gms.common.ConnectionResult;
import app.gms.internal.BaseAuthClient;
import app.gms.internal.ClientCallbacks;
import app.gms.internal.ClientListener;
import app.gms.internal.ConnectionFailedListener;
import app.gms.internal.ServiceClient;
import app.holder.MultiHolder;
import app.id3.FramePredicate;
import app.id3.Id3Decoder;
import app.inject.Provider;
import app.inputcontent.InputContentInfoApi25;
import app.instance.CombinedInstance;
import app.loader.AssetFetcherFactory;
import app.loader.AssetUriLoader;
import app.loader.LocalUriFetcherFactory;
import app.loader.ModelLoader;
import app.loader.ModelLoaderFactory;
import app.loader.MultiModelLoaderFactory;
import app.loader.ResourceLoader;
import app.loader.UriLoader;
import app.menu.MenuBuilder;
import app.menu.MenuCallback;
import app.menu.PresenterCallback;
import app.menu.SubMenuBuilder;
import app.metadata.Metadata;
import app.scheduling.ConfigValue;
import app.scheduling.Flag;
import app.scheduling.SchedulerConfig;
import app.source.SequenceableLoader;
import app.supplier.InstanceSupplier;
import tasks.TaskCompletion;
import app.time.Clock;
import app.transport.Priority;
import app.util.Log;
import app.util.ParsableByteArray;
import app.view.ContentInfoCompatImpl;
import app.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import app.view.WindowInsetsCompat;
import app.view.WindowInsetsImpl;
import app.wrapping.Wrapper;

import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.bu;
import com.google.android.gms.internal.ads.z4_2;
import standin.material.AppBarLayout;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class IntentDispatcher implements MenuCallback, PresenterCallback, OnApplyWindowInsetsListener, StyleExtractor, ContentInfoCompatImpl, SequenceableLoader, InstanceSupplier, ModelLoaderFactory, AssetFetcherFactory, LocalUriFetcherFactory, ValueFactory, ComponentFactory, z4_2, ClientCallbacks, ClientListener, RemoteCall {
    // The wrapped object; its type depends on kind.
    public final Object target;
    // Selects which of the merged roles this instance plays.
    public int kind;

    /**
     * Kind 19: target is a DispatcherBinding built around this instance, so the binding and the
     * dispatcher refer to each other.
     */
    public IntentDispatcher() {
        this.kind = 19;
        this.target = new DispatcherBinding(this);
    }

    /**
     * Kind 11 gets an empty HashMap. Every other kind gets a 10-byte ParsableByteArray, which is
     * the scratch that readId3Metadata fills with each 10-byte tag header.
     */
    public IntentDispatcher(int kind) {
        this.kind = kind;
        if (kind != 11) {
            this.target = new ParsableByteArray(10);
        } else {
            this.target = new HashMap();
        }
    }

    /**
     * The caller must pass a target whose type matches what the methods used for that kind cast it
     * to.
     */
    public IntentDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 22: ByteBuffer.wrap shares the array instead of copying it, and the buffer reads
     * big-endian. The limit caps readable bytes and must not exceed bytes.length, or Buffer.limit
     * throws. Position stays 0, so remaining() equals the limit, which getShortAt relies on.
     */
    public IntentDispatcher(int limit, byte[] bytes) {
        this.kind = 22;
        this.target = (ByteBuffer) ((Buffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public IntentDispatcher(Uri contentUri, ClipDescription clipDescription, Uri linkUri) {
        this.kind = 7;
        // On SDK 25 and above this uses the API 25 implementation; below that it falls back to the
        // base one.
        this.target = Build.VERSION.SDK_INT >= 25 ? new InputContentInfoApi25(contentUri, clipDescription, linkUri) : new app.inputcontent.InputContentInfoBase(contentUri, clipDescription, linkUri);
    }

    public IntentDispatcher(ContentInfo contentInfo) {
        this.kind = 5;
        // Throws NullPointerException for a null argument before anything is stored.
        contentInfo.getClass();
        this.target = contentInfo;
    }

    public IntentDispatcher(Wrapper wrapper) {
        this.kind = 13;
        // Keeps the wrapper's inner object, not the wrapper itself.
        this.target = wrapper.inner;
    }

    public IntentDispatcher(MediaCodecAudioRenderer renderer) {
        // Kind 8; reportSinkError reads the renderer's event dispatcher through this target.
        this(8, renderer);
    }

    /**
     * Decodes an image data URL into an in-memory stream. For example,
     * "data:image/png;base64,AAAA" passes all three checks and the text after the first comma is
     * Base64-decoded. Any failed check throws IllegalArgumentException.
     */
    public static ByteArrayInputStream dataUrlToStream(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        int commaIndex = url.indexOf(',');
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        // Only the text before the comma is checked. "data:image/png;base64" passes, while
        // "data:image/png" is rejected.
        if (!url.substring(0, commaIndex).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        // Base64.decode also throws IllegalArgumentException on a malformed payload.
        byte[] bytes = Base64.decode(url.substring(commaIndex + 1), Base64.DEFAULT);
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public final void requestAppSetIdInfo(BaseAuthClient auth, Object request) {
        try {
            ServiceClient client = (AppSetClient) auth;
            TaskCompletion completion = (TaskCompletion) request;
            AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
            AppSetIdCallback callback = new AppSetIdCallback(completion);
            Parcel data = Parcel.obtain();
            // The receiving binder stub checks this descriptor before it reads the rest of the
            // parcel.
            data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int classInit = AppSetCodec.classInit;
            data.writeInt(1);
            AppUtils.endParcelField(data, AppUtils.beginParcelField(data, 20293));
            data.writeStrongBinder(callback);
            Parcel reply = Parcel.obtain();
            try {
                // readException rethrows any exception that the remote side wrote into the reply.
                // The finally block recycles both parcels on every path, including that one.
                service.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable th) {
            // Any Throwable, checked ones included, propagates unchanged without being declared.
            throw sneakyThrow(th);
        }
    }

    @Override // SequenceableLoader
    public final boolean flushUntil(long positionUs) {
        boolean anyProgress = false;
        boolean progress;
        do {
            // Recomputed each round, because the loaders flushed in the previous round may have
            // moved their next times.
            long nextTime = getNextTime();
            if (nextTime == Long.MIN_VALUE) {
                return anyProgress;
            }
            progress = false;
            for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
                long loaderNextTime = loader.getNextTime();
                // A loader is flushed if it holds the earliest time or is already at or before
                // positionUs. With times 100 and 300 and a position of 200, only the first loader
                // runs. With a position of 400, both run.
                if (loaderNextTime == nextTime || (loaderNextTime != Long.MIN_VALUE && loaderNextTime <= positionUs)) {
                    progress |= loader.flushUntil(positionUs);
                }
            }
            anyProgress |= progress;
        } while (progress);
        return anyProgress;
    }

    @Override
    public final void onBundleReady(Bundle bundle) {
        ((ApiConnection) this.target).handleConnected();
    }

    @Override // SequenceableLoader
    public final void seekAll(long positionUs) {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            loader.seekAll(positionUs);
        }
    }

    public final short getShortAt(int index) {
        // Absolute big-endian read that does not move the position. With a limit of 5, index 3
        // reads bytes 3 and 4, while index 4 leaves only one byte and returns -1.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        return byteBuffer.remaining() - index >= 2 ? byteBuffer.getShort(index) : (short) -1;
    }

    @Override // PresenterCallback
    public final void onCloseMenu(MenuBuilder menu, boolean allMenusClosing) {
        if (menu instanceof SubMenuBuilder) {
            menu.getRootMenu().close(false);
        }
        PresenterCallback callback = ((ActionMenuPresenter) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusClosing);
        }
    }

    /**
     * Logs the sink error and, if the renderer's event dispatcher has a handler, posts an
     * AudioEventTask (code 1) carrying the exception to that handler. Without a handler the error
     * is only logged.
     */
    public final void reportSinkError(Exception exc) {
        Log.e("MediaCodecAudioRenderer", "Audio sink error", exc);
        MediaCodecAudioRenderer.EventDispatcher dispatcher = ((MediaCodecAudioRenderer) this.target).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exc, 1));
        }
    }

    /**
     * Scans back-to-back ID3 tags at the input's peek position, decodes only the first one, and
     * returns null if none is found. The peek position ends just past the last tag, so the
     * caller's next peek skips all the tags. EOF while peeking a tag's body is thrown to the
     * caller.
     */
    public final Metadata readId3Metadata(ExtractorInput input, FramePredicate framePredicate) throws OpenException, TransferException, ReadException, SourceException, StreamException, PeekException, EOFException, InterruptedIOException {
        int peekedBytes = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.peekFully(((ParsableByteArray) this.target).data, 0, 10);
            } catch (EOFException unused) {
                break;
            }
            ParsableByteArray scratch = (ParsableByteArray) this.target;
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag.
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the three bytes after the tag marker, then reads the synch-safe size, which
            // uses 7 bits per byte and does not include the 10-byte header.
            scratch.skipBytes(3);
            int framesLength = scratch.readSynchSafeInt();
            int tagLength = framesLength + 10;
            // Only the first tag is copied and decoded; later tags are stepped over without
            // reading their bodies.
            if (metadata == null) {
                byte[] id3Data = new byte[tagLength];
                System.arraycopy(scratch.data, 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, framesLength);
                metadata = new Id3Decoder(framePredicate).decode(tagLength, id3Data);
            } else {
                input.advancePeekPosition(framesLength);
            }
            // For two tags whose frames are 100 and 50 bytes long, this adds up to 110 + 60 = 170.
            peekedBytes += tagLength;
        }
        // Resetting and advancing puts the peek position after all the tags, whatever the earlier
        // peeks did.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return metadata;
    }

    @Override // SequenceableLoader
    public final boolean hasPending() {
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            if (loader.hasPending()) {
                return true;
            }
        }
        return false;
    }

    @Override // MenuCallback
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        switch (this.kind) {
            case 0 -> {
                return false;
            }
            default -> {
                PopupMenu.OnMenuItemClickListener listener = (PopupMenu.OnMenuItemClickListener) ((standin.appcompat.PopupMenu) this.target).menuItemClickListener;
                if (listener != null) {
                    return listener.onMenuItemClick(item);
                }
                return false;
            }
        }
    }

    public final long getBufferedPosition_unusedGuard() {
        // Returns the same value as getBufferedPosition.
        return getBufferedPosition();
    }

    @Override
    public final long getNextTime() {
        long minTime = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long loaderNextTime = loader.getNextTime();
            if (loaderNextTime != Long.MIN_VALUE) {
                minTime = Math.min(minTime, loaderNextTime);
            }
        }
        if (minTime == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minTime;
    }

    @Override // PresenterCallback
    public final boolean onSubMenuSelected(MenuBuilder menu) {
        ActionMenuPresenter presenter = (ActionMenuPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        }
        presenter.openSubMenuId = ((SubMenuBuilder) menu).item.id;
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onSubMenuSelected(menu);
        }
        return false;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 5 -> {
                return "ContentInfoCompat{" + ((ContentInfo) this.target) + "}";
            }
            default -> {
                return super.toString();
            }
        }
    }

    @Override // SequenceableLoader
    public final long getBufferedPosition() {
        long minPosition = Long.MAX_VALUE;
        for (SequenceableLoader loader : (SequenceableLoader[]) this.target) {
            long bufferedPosition = loader.getBufferedPosition();
            if (bufferedPosition != Long.MIN_VALUE) {
                minPosition = Math.min(minPosition, bufferedPosition);
            }
        }
        if (minPosition == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPosition;
    }

    @Override // OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        boolean willNotDraw;
        switch (this.kind) {
            case 3 -> {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!ObjectsCompat.equals(coordinatorLayout.lastInsets, insets)) {
                    coordinatorLayout.lastInsets = insets;
                    // A positive top inset turns on the status bar background.
                    boolean hasTopInset = insets.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.drawStatusBarBackground = hasTopInset;
                    // Drawing is skipped only when there is no top inset and no background.
                    if (!hasTopInset && coordinatorLayout.getBackground() == null) {
                        willNotDraw = true;
                    } else {
                        willNotDraw = false;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    WindowInsetsImpl insetsImpl = insets.impl;
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            View childAt = coordinatorLayout.getChildAt(index);
                            if (ViewCompat.getFitsSystemWindows(childAt) && ((LayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    // Runs only when the insets changed, so repeated equal insets do not trigger a
                    // layout.
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
            default -> {
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                appBarLayout.getClass();
                // A layout that does not fit system windows stores null, which compares equal to a
                // stored null and causes no relayout.
                WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(appBarLayout) ? insets : null;
                if (!ObjectsCompat.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets;
                    // Drawing stays enabled only when a status bar foreground exists and the top
                    // inset is positive.
                    appBarLayout.setWillNotDraw(!(appBarLayout.statusBarForeground != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    @Override
    public final Object get() {
        Clock clock = (Clock) ((Provider) this.target).get();
        MultiHolder builder = new MultiHolder(19);
        Priority defaultPriority = Priority.DEFAULT;
        app.scheduling.ConfigValueBuilder defaultBuilder = new app.scheduling.ConfigValueBuilder();
        Set defaultFlags = Collections.emptySet();
        if (defaultFlags == null) {
            throw new NullPointerException("Null flags");
        }
        defaultBuilder.flags = defaultFlags;
        defaultBuilder.delta = 30000L;
        defaultBuilder.maxAllowedDelay = 86400000L;
        ConfigValue defaultValue = defaultBuilder.build();
        ((Map) builder.second).put(defaultPriority, defaultValue);
        Priority highestPriority = Priority.HIGHEST;
        app.scheduling.ConfigValueBuilder highestBuilder = new app.scheduling.ConfigValueBuilder();
        Set highestFlags = Collections.emptySet();
        if (highestFlags == null) {
            throw new NullPointerException("Null flags");
        }
        highestBuilder.flags = highestFlags;
        highestBuilder.delta = 1000L;
        highestBuilder.maxAllowedDelay = 86400000L;
        ConfigValue highestValue = highestBuilder.build();
        ((Map) builder.second).put(highestPriority, highestValue);
        Priority veryLowPriority = Priority.VERY_LOW;
        app.scheduling.ConfigValueBuilder veryLowBuilder = new app.scheduling.ConfigValueBuilder();
        Set emptyFlags = Collections.emptySet();
        if (emptyFlags == null) {
            throw new NullPointerException("Null flags");
        }
        veryLowBuilder.flags = emptyFlags;
        veryLowBuilder.delta = 86400000L;
        veryLowBuilder.maxAllowedDelay = 86400000L;
        Flag[] flags = {Flag.DEVICE_IDLE};
        Set veryLowFlags = Collections.unmodifiableSet(new HashSet(Arrays.asList(flags)));
        if (veryLowFlags == null) {
            throw new NullPointerException("Null flags");
        }
        // This replaces the empty set assigned earlier, so VERY_LOW is the only entry with a flag.
        veryLowBuilder.flags = veryLowFlags;
        ConfigValue veryLowValue = veryLowBuilder.build();
        ((Map) builder.second).put(veryLowPriority, veryLowValue);
        builder.first = clock;
        if (clock == null) {
            throw new NullPointerException("missing required property: clock");
        }
        // The map has three keys, so this passes only if those three cover every Priority
        // constant.
        if (((Map) builder.second).keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        Map values = (Map) builder.second;
        // The builder gets a fresh map, so the built config does not share its map with the
        // builder.
        builder.second = new HashMap();
        Clock builtClock = (Clock) builder.first;
        return new SchedulerConfig(builtClock, values);
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override // MenuCallback
    public final void notifyPanelOpened(MenuBuilder menu) {
        switch (this.kind) {
            case 0 -> {
                ToolbarActionBar actionBar = (ToolbarActionBar) this.target;
                ActionMenuView actionMenuView = actionBar.toolbarWrapper.toolbar.menuView;
                boolean overflowShowing = false;
                if (actionMenuView != null) {
                    ActionMenuPresenter presenter = actionMenuView.presenter;
                    if (presenter != null && presenter.isOverflowMenuShowing()) {
                        overflowShowing = true;
                    }
                }
                Window.Callback callback = actionBar.windowCallback;
                if (overflowShowing) {
                    callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
                }
            }
            default -> {
            }
        }
    }

    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override // LocalUriFetcherFactory
    public final com.bumptech.glide.load.data.DataFetcher createContentDataSource(Uri uri) {
        return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public final Object createFactory() {
        InputPair pair = (InputPair) this.target;
        return new CombinedInstance((PrimaryInput) pair.first, (SecondaryInput) pair.second);
    }

    @Override // StyleExtractor
    public final int getWeight(Object fontInfo) {
        return ((FontInfo) fontInfo).weight;
    }

    @Override // StyleExtractor
    public final boolean isItalic(Object fontInfo) {
        return ((FontInfo) fontInfo).italic;
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public final int getSource() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public final void setPriority(int value) {
        ((ApiConnection) this.target).handleSuspended(value);
    }

    @Override // com.google.android.gms.internal.ads.z4_2
    public final void n(b5_2 adListener) {
        ((bu) this.target).c(adListener);
    }

    @Override
    public final void onServiceConnect(ConnectionResult result) {
        boolean isSuccess = result.statusCode == 0;
        ServiceClient client = (ServiceClient) this.target;
        if (isSuccess) {
            client.getRemoteService(null, client.getRequestedScopes());
            return;
        }
        ConnectionFailedListener listener = client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    @Override // ModelLoaderFactory
    public final ModelLoader createLoader(MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 17 -> {
                return new AssetUriLoader((AssetManager) this.target, this);
            }
            case 20 -> {
                return new ResourceLoader((Resources) this.target, multiFactory.build(Uri.class, InputStream.class));
            }
            default -> {
                return new UriLoader(this);
            }
        }
    }

    @Override // AssetFetcherFactory
    public final com.bumptech.glide.load.data.AssetPathFetcher createAssetFetcher(AssetManager assetManager, String path) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, path);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

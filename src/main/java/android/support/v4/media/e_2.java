/*
 * Holds eight untyped fields whose meaning depends on which constructor filled them, so one class
 * serves as a calendar style bundle, a provider graph, a media factory cache and a signal
 * collector. For the signal path, c builds a holder and starts two background tasks through e,
 * which runs work on the executor kept in field b and returns a TaskHandle. b and d then read
 * those tasks from the holder stored in their own field b, using finished results when available
 * and fallbacks otherwise. a caches reflection-loaded factories in the maps set up by the provider
 * constructor.
 */
package android.support.v4.media;

import app.tasks.TaskHandle;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import standin.material.CalendarItemStyle;

import app.concurrent.AppUtils;
import app.config.AdConfig;
import standin.material.MaterialAttributes;
import app.mediadata.MediaDataFactory;
import app.mediasource.MediaSourceFactory;
import app.mediasource.MediaSourceFactoryLoader;
import app.reflect.ClassFactorySupplier;
import app.supply.FactoryProvider;

import com.google.android.gms.internal.ads.ai1;
import com.google.android.gms.internal.ads.go0;
import com.google.android.gms.internal.ads.gr0;
import com.google.android.gms.internal.ads.gy;
import com.google.android.gms.internal.ads.i8_2;
import com.google.android.gms.internal.ads.nw0;
import com.google.android.gms.internal.ads.o6_2;
import com.google.android.gms.internal.ads.ow0;
import com.google.android.gms.internal.ads.q00;
import com.google.android.gms.internal.ads.rw0;
import com.google.android.gms.internal.ads.sw0;
import com.google.android.gms.internal.ads.t7_2;
import com.google.android.gms.internal.ads.th1;
import com.google.android.gms.internal.ads.tw0;
import com.google.android.gms.internal.ads.uw0;
import com.google.android.gms.internal.ads.vh1;
import com.google.android.gms.internal.ads.vz;
import com.google.android.gms.internal.ads.z7_2;
import com.google.android.material.datepicker.MaterialCalendar;

import brivelin.app.lee.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class e_2 {

    /**
     * Resolves the calendar style from the theme, reads item styles from fixed attribute indices
     * into a, g, b, c, d, e and f, and creates h as a Paint coloured with the default colour of
     * the state list at index 7.
     */
    public e_2(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(MaterialAttributes.resolveAttribute(context, MaterialCalendar.class.getCanonicalName(),
                R.attr.materialCalendarStyle).data, com.google.android.material.R.styleable.MaterialCalendar);
        this.a = CalendarItemStyle.create(context, attrs.getResourceId(4, 0));
        this.g = CalendarItemStyle.create(context, attrs.getResourceId(2, 0));
        this.b = CalendarItemStyle.create(context, attrs.getResourceId(3, 0));
        this.c = CalendarItemStyle.create(context, attrs.getResourceId(5, 0));
        ColorStateList colors = AppUtils.readColorStateList(context, attrs, 7);
        this.d = CalendarItemStyle.create(context, attrs.getResourceId(9, 0));
        this.e = CalendarItemStyle.create(context, attrs.getResourceId(8, 0));
        this.f = CalendarItemStyle.create(context, attrs.getResourceId(10, 0));
        Paint paint = new Paint();
        this.h = paint;
        paint.setColor(colors.getDefaultColor());
        // Recycled only after every value has been read, since a recycled TypedArray must not be
        // read again.
        attrs.recycle();
    }

    /**
     * Fields mean different things per constructor; the provider constructor sets only a to d, and
     * the executor constructor leaves g and h for c to fill.
     */
    public Object a;
    public Object b;
    public Object e;
    public Object d;
    public Object g;
    public Object c;
    public Object h;
    public Object f;

    /**
     * a keeps the parent graph and b points back at this holder. e, g and h are built in that
     * order because g takes c, e and f as inputs and h takes d, g and f, so reordering would pass
     * in fields that are still null.
     */
    public e_2(gy graph, Context context, String str) {
        this.b = this;
        final gy parentGraph = graph;
        this.a = parentGraph;

        this.c = vh1.a(context);
        this.d = vh1.a(str);

        this.e = new gr0(
                (ai1) this.c,
                parentGraph.h0,
                parentGraph.i0
        );

        this.f = th1.b(new go0(
                parentGraph.h0,
                6
        ));

        ai1 contextProvider = (ai1) this.c;
        ai1 configProvider = (ai1) this.e;

        this.g = th1.b(new vz(
                contextProvider,
                parentGraph.h,
                parentGraph.z,
                configProvider,
                (ai1) this.f,
                AdConfig.defaultSource,
                parentGraph.e,
                8
        ));

        ai1 nameProvider = (ai1) this.d;

        this.h = th1.b(new vz(
                parentGraph.z,
                contextProvider,
                nameProvider,
                (ai1) this.g,
                (ai1) this.f,
                parentGraph.e,
                parentGraph.E,
                9
        ));
    }

    /**
     * Stores the arguments positionally, first into a through eighth into h, with no checks.
     */
    public e_2(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, Object eighth) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
        this.e = fifth;
        this.f = sixth;
        this.g = seventh;
        this.h = eighth;
    }

    /**
     * b maps each requested type to its provider, null results included, c collects only the types
     * that produced a provider, and d starts as an empty map; e is not set here, yet a reads it.
     */
    public e_2(app.extract.ExtractorProvider provider) {
        this.a = provider;
        this.b = new HashMap();
        this.c = new HashSet();
        this.d = new HashMap();
    }

    /**
     * Leaves g and h null; c fills them with task handles after construction.
     */
    public e_2(Context context, ExecutorService executorService, nw0 source, ow0 options, sw0 firstInfoSource, tw0 secondInfoSource) {
        this.a = context;
        this.b = executorService;
        this.c = source;
        this.d = options;
        this.e = firstInfoSource;
        this.f = secondInfoSource;
    }

    /**
     * Returns before the background work finishes, so readers of g and h must check whether each
     * task succeeded, as b and d do. When the option flag is off, g holds an already-completed
     * task wrapping the first source's value instead of starting work; h always starts a
     * background task.
     */
    public static e_2 c(Context context, ExecutorService executorService, nw0 source, ow0 options) {
        final e_2 mediaHolder =
                new e_2(context, executorService, source, options, new sw0(), new tw0());
        TaskHandle task;
        if (((ow0) mediaHolder.d).b) {
            task = mediaHolder.e(new rw0(mediaHolder, 0));
        } else {
            final o6_2 defaultInfo = ((uw0) mediaHolder.e).zza();
            task = new TaskHandle();
            task.setResult(defaultInfo);
        }

        mediaHolder.g = task;
        mediaHolder.h = mediaHolder.e(new rw0(mediaHolder, 1));
        return mediaHolder;
    }

    // Looks up the media source factory for the given type once and caches it; a missing module yields null.
    public final FactoryProvider a(int i) {
        // Uses containsKey rather than a null check so misses are cached too: if the HLS class is
        // absent, the first call for type 2 stores null and later calls return null without
        // another Class.forName.
        if (((Map) this.b).containsKey(i)) {
            return (FactoryProvider) ((Map) this.b).get(i);
        }
        MediaDataFactory dataFactory = (MediaDataFactory) this.e;
        // Throws NullPointerException here if e was never assigned, before any lookup or caching
        // happens.
        dataFactory.getClass();
        FactoryProvider provider = null;

        // Type 0 loads the DASH factory, 1 (the final else) SmoothStreaming, 2 HLS, 3 RTSP through
        // a ClassFactorySupplier, and 4 builds a loader around this holder itself with no
        // reflection; any other value caches null.
        if (i == 0) {
            try {
                Class<? extends MediaSourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.dash.DashMediaSource$Factory")
                        .asSubclass(MediaSourceFactory.class);
                provider = new MediaSourceFactoryLoader(factoryClass, dataFactory, 0);
            } catch (ClassNotFoundException ignored) {
            }
        } else if (i != 1) {
            if (i == 2) {
                try {
                    Class<? extends MediaSourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.hls.HlsMediaSource$Factory").asSubclass(MediaSourceFactory.class);
                    provider = new MediaSourceFactoryLoader(factoryClass, dataFactory, 2);
                } catch (ClassNotFoundException ignored) {
                }
            } else if (i != 3) {
                if (i == 4) {
                    provider = new MediaSourceFactoryLoader(this, dataFactory, 3);
                }
            } else {
                try {
                    Class<? extends MediaSourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.rtsp.RtspMediaSource$Factory")
                            .asSubclass(MediaSourceFactory.class);
                    provider = new ClassFactorySupplier(2, factoryClass);
                } catch (ClassNotFoundException ignored) {
                }
            }
        } else {
            try {
                Class<? extends MediaSourceFactory> factoryClass = Class.forName("androidx.media3.exoplayer.smoothstreaming.SsMediaSource$Factory")
                        .asSubclass(MediaSourceFactory.class);
                provider = new MediaSourceFactoryLoader(factoryClass, dataFactory, 1);
            } catch (ClassNotFoundException ignored) {
            }
        }

        ((Map) this.b).put(i, provider);
        // Only successful lookups enter c, so c lists usable types while b also remembers failed
        // ones.
        if (provider != null) {
            ((Set) this.c).add(i);
        }
        return provider;
    }

    /**
     * Extends the map from d with options, device info and optional network and timing values.
     */
    public final HashMap b() {
        HashMap signals = this.d();
        e_2 holder = (e_2) this.b;
        TaskHandle infoTask = (TaskHandle) holder.g;
        o6_2 info = ((uw0) holder.e).zza();
        // Uses the task result only when it has succeeded; a pending or failed task falls back to
        // the first source's value, so this never waits.
        if (infoTask.isSuccessful()) {
            info = (o6_2) infoTask.getResult();
        }

        signals.put("gai", ((ow0) this.a).b);
        signals.put("did", info.t0());
        // Stores h0() minus one, so a value of 1 is reported as 0.
        signals.put("dst", info.h0() - 1);
        signals.put("doo", info.e0());

        t7_2 network = (t7_2) this.e;
        if (network != null) {
            signals.put("nt", network.zza_4());
        }

        i8_2 stats = (i8_2) this.f;
        if (stats != null) {
            long span = -1;
            // The span is reported only when flag d is set: with a = 100 and b = 250 it is 150,
            // otherwise -1.
            if (stats.d) {
                span = stats.b - stats.a;
            }

            signals.put("vs", span);
            signals.put("vf", ((i8_2) this.f).c);

            ((i8_2) this.f).c = -1;
        }

        return signals;
    }

    /**
     * Builds the base map from options, info from holder's h task (falling back to holder's f
     * source), field d, and counters from g when g is set.
     */
    public final HashMap d() {
        HashMap hashMap = new HashMap();
        e_2 holder = (e_2) this.b;
        TaskHandle infoTask = (TaskHandle) holder.h;
        o6_2 fallbackInfo = ((uw0) holder.f).zza();
        o6_2 info = fallbackInfo;
        if (infoTask.isSuccessful()) {
            info = (o6_2) infoTask.getResult();
        }

        hashMap.put("v", ((ow0) this.a).a);
        hashMap.put("gms", ((ow0) this.a).c);
        hashMap.put("int", info.u0());
        hashMap.put("up", ((z7_2) this.d).a);
        // A fresh Throwable captures the call stack at the moment the map is built.
        hashMap.put("t", new Throwable());

        com.google.android.gms.internal.ads.d_2 counters = (com.google.android.gms.internal.ads.d_2) this.g;
        if (counters != null) {
            hashMap.put("tcq", counters.b);
            hashMap.put("tpq", ((com.google.android.gms.internal.ads.d_2) this.g).c);
            hashMap.put("tcv", ((com.google.android.gms.internal.ads.d_2) this.g).d);
            hashMap.put("tpv", ((com.google.android.gms.internal.ads.d_2) this.g).e);
            hashMap.put("tchv", ((com.google.android.gms.internal.ads.d_2) this.g).f);
            hashMap.put("tphv", ((com.google.android.gms.internal.ads.d_2) this.g).g);
            hashMap.put("tcc", ((com.google.android.gms.internal.ads.d_2) this.g).h);
            hashMap.put("tpc", ((com.google.android.gms.internal.ads.d_2) this.g).i);
        }

        return hashMap;
    }

    /**
     * Fails fast if the executor in b is null, runs the callable through a PlayCoreRunnable that
     * is given the new task, then registers a completion listener on the same executor.
     */
    public final TaskHandle e(final rw0 callable) {
        androidx.core.util.Preconditions.checkNotNull((Executor) this.b, "Executor must not be null");
        TaskHandle task = new TaskHandle();
        ((Executor) this.b).execute(new app.helpers.PlayCoreRunnable(task, callable, 27, 0));

        final Executor executor = (Executor) this.b;
        final q00 completion = new q00(22, this);

        task.listeners.add(new app.tasks.ExecutorListener(executor, completion));
        // Called right after adding the listener; the task may already have completed on the
        // executor by this point.
        task.dispatchListeners();
        return task;
    }

}

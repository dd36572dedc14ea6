package brivelin.app.lee;

import android.content.Context;

import androidx.lifecycle.z_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import helpers.LoaderFactory;

import glidemodule.GlideModuleBase;

import loading.LoaderRegistry;

import loaders.MultiLoaderFactory;

public final class MyAppGlideModule extends GlideModuleBase {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        LoaderFactory factory = new LoaderFactory(context, 7);
        // The append and the cache clear happen in one synchronized block on the registry. Another
        // thread locking it sees both steps done or neither.
        LoaderRegistry loaderRegistry = registry.a;
        /* add the app's loader factory and drop the cached loaders */
        synchronized (loaderRegistry) {
            ((MultiLoaderFactory) loaderRegistry.loaderFactory).append(factory);
            ((z_2) loaderRegistry.loaderCache).a.clear();
        }
    }
}

/*
 * Each override passes straight through to one MyAppGlideModule made in the constructor. The two
 * exceptions are the excluded-module set, which is empty, and the request manager factory, which
 * is made new on each call.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor writes for the app's AppGlideModule (written by hand: no
 * processor runs in this build). Glide finds it by name and takes the app's request manager
 * factory from it, so Glide.with(...) hands out ads.AppImageRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final brivelin.app.lee.MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The context is not kept; the module is made once and used for every call.
        appGlideModule = new brivelin.app.lee.MyAppGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No other Glide module is excluded.
        return Collections.emptySet();
    }

    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; the factory holds no fields.
        return new GeneratedRequestManagerFactory();
    }
}

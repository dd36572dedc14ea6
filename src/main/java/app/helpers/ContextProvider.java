/*
 * Exposes the Context held by a ContextHolder through ValueSupplier; getContext fails its not-null
 * check instead of returning null when the holder has no context.
 */
package app.helpers;

import android.content.Context;

import support.ValueSupplier;

public final class ContextProvider implements ValueSupplier {
    public final ContextHolder owner;

    public ContextProvider(ContextHolder contextHolder) {
        this.owner = contextHolder;
    }

    public final Context getContext() {
        Context context = this.owner.context;
        com.bumptech.glide.AppHelpers.checkNotNull(context);
        return context;
    }

    @Override
    public final Object provideContext() {
        return getContext();
    }
}

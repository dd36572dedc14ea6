package brivelin.app.lee;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;


import com.bumptech.glide.module.AppGlideModule;



public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Nothing is appended, so Glide's default loaders serve.
    }
}

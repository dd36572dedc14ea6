package brivelin.app.lee;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;


import com.bumptech.glide.module.AppGlideModule;



public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The build appended one app loader factory here (LoaderFactory(context, 7)); its model and
        // data classes did not survive, so nothing is appended and Glide's default loaders serve.
    }
}

// Stand-in for Glide model-loader internals (AssetPathFetcher; kind 0 file descriptor, 1 stream): not served here; reached only from library-role code no job runs.
package com.bumptech.glide.load.data;

public class k_2 implements e_2 {
    public final android.content.res.AssetManager assetManager;
    public final String path;
    public final int kind;

    public k_2(android.content.res.AssetManager assetManager, String path, int kind) {
        this.assetManager = assetManager;
        this.path = path;
        this.kind = kind;
    }
}

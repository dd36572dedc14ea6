// Stand-in for Glide model-loader internals (LocalUriFetcher; kind 0 stream, 1 file descriptor): not served here; reached only from library-role code no job runs.
package com.bumptech.glide.load.data;

public class a_2 implements e_2 {
    public final android.content.ContentResolver resolver;
    public final android.net.Uri uri;
    public final int kind;

    public a_2(android.content.ContentResolver resolver, android.net.Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }
}

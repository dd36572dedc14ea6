// Stand-in for Glide model-loader internals (DataFetcher): not served here; reached only from library-role code no job runs.
package com.bumptech.glide.load.data;

public interface e_2 {
}

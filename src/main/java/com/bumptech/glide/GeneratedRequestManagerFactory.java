/*
 * Lets Glide's request manager retriever build ads.AppImageRequests in place of a plain
 * RequestManager, passing all four arguments through unchanged.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/** Makes Glide build the app's own request manager, ads.AppImageRequests (processor glue, by hand). */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Returns a new instance on each call; this factory keeps nothing between calls.
        return new ads.AppImageRequests(glide, lifecycle, treeNode, context);
    }
}

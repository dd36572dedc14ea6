// Stand-in for Play Core's ReviewInfo (not served here): the granted review flow, handed back to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}

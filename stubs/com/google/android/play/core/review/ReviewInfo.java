package com.google.android.play.core.review;

/** Stand-in for Play's in-app review token, handed from requestReviewFlow to launchReviewFlow. */
public final class ReviewInfo {
    ReviewInfo() {
    }
}

// Stand-in for the Play Store's in-app review service: what a review request hands to the launch.
package com.google.android.play.core.review;

public class ReviewInfo {
}

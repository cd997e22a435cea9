// Stand-in for Play in-app review (the store, which can't be had here): a granted review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}

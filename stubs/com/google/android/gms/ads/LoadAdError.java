// Stand-in for the Google Mobile Ads SDK: the error of a failed load, which never happens here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}

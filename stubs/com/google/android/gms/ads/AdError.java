// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an ad error. Its loads always
// fill; a rewarded ad asked to show while its activity is not in the foreground fails with one.
package com.google.android.gms.ads;

public class AdError {
}

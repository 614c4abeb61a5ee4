// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: an ad error. Its loads always
// fill, so nothing creates one; AppActivity only names the type in its callbacks.
package com.google.android.gms.ads;

public class AdError {
}

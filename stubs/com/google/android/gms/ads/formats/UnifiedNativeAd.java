// Stand-in for the Google Mobile Ads SDK's older native-ad type, which AppActivity only names.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
}

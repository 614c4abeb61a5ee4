// Stand-in for the Google Mobile Ads SDK: the reward a rewarded ad grants; AppActivity reads nothing of it.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}

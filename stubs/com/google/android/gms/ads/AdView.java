// Stand-in for the Google Mobile Ads SDK's banner view. No ad is fetched: a load fills later on the
// main looper with a plain solid block of the view's AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final int BANNER_COLOR = Color.rgb(0x4A, 0x90, 0xD9);

    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            float density = getResources().getDisplayMetrics().density;
            View block = new View(getContext());
            block.setBackgroundColor(BANNER_COLOR);
            block.setContentDescription(adUnitId);
            removeAllViews();
            addView(block, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
        });
    }
}

// Stand-in for the Google Mobile Ads SDK: a native ad's media, which here holds no video.
package com.google.android.gms.ads;

public class MediaContent {

    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }
}

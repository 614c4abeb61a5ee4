/*
 * Robolectric tests for the game's ad surfaces, driven through AppActivity's static helpers
 * against the ad SDK stubs. The helpers post their work from other threads, so each test waits
 * with Game.awaitPosted or Game.awaitOnMain, then runs the main looper by hand, one task at a time
 * where the order matters. Banners and native panels are checked through their visibility and
 * layout. Rewarded and interstitial ads are checked through the log lines the stubs write,
 * AppActivity's flags, and whether a new load follows each showing.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannersShowAndHide() {
        AppActivity activity = Game.start().get();
        List<AdView> banners = Game.added(activity, AdView.class);
        // The first banner added is the footer and the second is the header, as the gravity check
        // below confirms for the footer.
        AdView footer = banners.get(0);
        AdView header = banners.get(1);
        // Only the vertical part of the gravity is compared, so any horizontal gravity on the
        // footer does not affect the result.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) footer.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        AppActivity.showFooterBanner();
        Game.awaitOnMain(() -> footer.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, header.getVisibility());
        AppActivity.hideFooterBanner();
        Game.awaitOnMain(() -> footer.getVisibility() == View.INVISIBLE);

        AppActivity.showHeaderBanner();
        Game.awaitOnMain(() -> header.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, footer.getVisibility());
        AppActivity.hideHeaderBanner();
        Game.awaitOnMain(() -> header.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void rewardedVideoGrantsTheRewardAndLoadsTheNext() {
        Game.start();
        assertTrue(AppActivity.isLoadedRewardedVideoAd());

        AppActivity.setRewardedVideoAdFlg(false);
        AppActivity.showRewardedVideoAd();
        // Showing posts one task. Running only that task lets the stub show the ad, grant the
        // reward and dismiss it, before any load that the dismissal posts can run.
        Game.awaitPosted(1);
        shadowOf(Looper.getMainLooper()).runOneTask();

        assertTrue(AppActivity.isFinishRewardedVideoAd());
        // The rewarded stub logs one line for each ad actually shown, so one entry means a single
        // showing.
        assertEquals(1, ShadowLog.getLogsForTag("RewardedAd").size());
        // Dismissed: the next ad is on its way, so a first poll says no and asks for one.
        assertFalse(AppActivity.isLoadedRewardedVideoAd());
        // Two tasks must be waiting before idling fills them, and only then does the next poll
        // report an ad ready.
        Game.awaitPosted(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
    }

    @Test
    public void rewardedVideoThatFailsToShowIsLoadedAgain() {
        ActivityController<AppActivity> controller = Game.start();
        assertTrue(AppActivity.isLoadedRewardedVideoAd());

        // The game went to the background before the ad could show.
        controller.pause();
        AppActivity.showRewardedVideoAd();
        Game.awaitPosted(1);
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.resume();

        // After the failed show no ad is ready yet; one task then waits on the looper before the
        // ad reports loaded again.
        assertFalse(AppActivity.isLoadedRewardedVideoAd());
        Game.awaitPosted(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppActivity.isLoadedRewardedVideoAd());
        // Once the activity is resumed, the reloaded ad shows normally and the finished flag turns
        // true.
        AppActivity.setRewardedVideoAdFlg(false);
        AppActivity.showRewardedVideoAd();
        Game.awaitPosted(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppActivity.isFinishRewardedVideoAd());
    }

    @Test
    public void interstitialShowsALoadedAdOnceAndLoadsTheNext() {
        Game.start();

        AppActivity.showIntersAd();
        AppActivity.showIntersAd();
        Game.awaitPosted(2);
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The second call found the ad shown already: one load for the dismissal, one for it.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertEquals(2, Game.posted());
        // Idling fills the pending loads, so the third call below has an ad to show and logs a
        // second line.
        shadowOf(Looper.getMainLooper()).idle();

        AppActivity.showIntersAd();
        Game.awaitPosted(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void nativePanelsLoadOnAPhoneAndShowById() {
        ActivityController<AppActivity> controller = Game.start();
        AppActivity activity = controller.windowFocusChanged(true).get();
        // Focus is gained, lost and gained again, so the count of two below also shows that
        // regaining focus adds no second set of panels.
        controller.windowFocusChanged(false).windowFocusChanged(true);

        List<NativeAdView> panels = Game.added(activity, NativeAdView.class);
        assertEquals(2, panels.size());
        assertPlaced(panels.get(0), AppActivity.getCGRectArray(320f, 390, 640, 480), 0.53125f);
        assertPlaced(panels.get(1), AppActivity.getCGRectArray(424f, 631, 640, 480), 0.221875f);

        AppActivity.showPanelView(1);
        // An empty slot asked for before the first panel's task has run.
        AppActivity.showPanelView(3);
        Game.awaitOnMain(() -> panels.get(1).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, panels.get(0).getVisibility());
        AppActivity.hidePanelView(1);
        AppActivity.hidePanelView(3);
        Game.awaitOnMain(() -> panels.get(1).getVisibility() == View.INVISIBLE);

        // No panel exists for slot 3, so showing it changes nothing: after idling, both panels are
        // still hidden.
        AppActivity.showPanelView(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, panels.get(0).getVisibility());
        assertEquals(View.INVISIBLE, panels.get(1).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void nativePanelsStayOffATablet() {
        // The sw600dp qualifier gives Robolectric a tablet-sized smallest width, and no native
        // panels are added even after focus.
        AppActivity activity = Game.start().windowFocusChanged(true).get();

        assertTrue(Game.added(activity, NativeAdView.class).isEmpty());
    }

    /**
     * Expects the panel moved to the rect's first two values, laid out at its last two cast to
     * int, scaled equally on both axes by the given factor, and still hidden.
     */
    private static void assertPlaced(NativeAdView panel, float[] rect, float scale) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        assertEquals(rect[0], panel.getTranslationX(), 0f);
        assertEquals(rect[1], panel.getTranslationY(), 0f);
        assertEquals((int) rect[2], params.width);
        assertEquals((int) rect[3], params.height);
        assertEquals(scale, panel.getScaleX(), 0f);
        assertEquals(scale, panel.getScaleY(), 0f);
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }
}

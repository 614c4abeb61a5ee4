/*
 * Hosts the cocos2d-x game and exposes static methods that the native library calls to drive
 * banner, interstitial, rewarded and native ads, text sharing, local notifications, links and
 * review prompts. onCreate stores the activity in the static me, which every static helper uses,
 * so none of them may run before it. It then builds hidden header and footer banners and starts
 * interstitial and rewarded loads. On phones, onWindowFocusChanged later loads two native ads into
 * fixed panel slots. Show and hide calls are posted through mHandler, so callers return before the
 * view changes, and ad state lives in static fields shared by the load callbacks and the show and
 * query methods.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.cocos2dx.jamms.tea.party.R;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    static {
        // Loaded in the static initializer so the native methods declared below are bound before
        // any instance runs.
        System.loadLibrary("cocos2dcpp");
    }

    // banner
    public final static String PANEL_ID_1 = "YOUR_PANEL_ID";
    public final static String PANEL_ID_2 = "YOUR_PANEL_ID";
    public final static String PANEL_ID_3 = "YOUR_PANEL_ID";
    public final static String PANEL_ID_4 = "YOUR_PANEL_ID";
    public final static String PANEL_ID_5 = "YOUR_PANEL_ID";
    public final static String PANEL_ID_6 = "YOUR_PANEL_ID";

    // interstitial
    public final static String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_ID";
    public final static String INTERSAD_TITLEBAR_TEXT = "おすすめ";
    public final static int INTERSAD_DEFAULT = 0;
    public static final int INTERSAD_CUSTOM = 1;
    public static final int INTERSAD_DEFAULT_FREQUENCY = 1;
    public static final int INTERSAD_DEFAULT_MAX = 0;

    /**
     * Created at class initialization, so it posts to the looper of the thread that first loads
     * this class; every show and hide helper relies on it to run view work there, the thread the
     * ui-only comments assume.
     */
    private static Handler mHandler = new Handler();
    /**
     * Set true only when the user earns a reward, and set back to false when a rewarded ad starts
     * showing or through setRewardedVideoAdFlg.
     */
    private static boolean _isFinish = false;
    /**
     * Mirrors whether mRewardedVideoAd holds a loaded ad; the load callback sets it and the show
     * callbacks clear it.
     */
    private static boolean isLoadedRewardedVideoAd = false;
    
    public static native void showAlert(String res);
    public static native void showFrameLayer();
    public static native boolean isJapan();
    public static native void savePay();
    public static native void provideIncentive();

    private static Context sContext;


    static int _hidePanelIndex = 0;
    static int _showPanelIndex = 0;


    /**
     * The running activity, assigned in onCreate; all static helpers dereference it, so they must
     * only be called after onCreate.
     */
    private static Cocos2dxActivity me = null;

    private static AdView _footerBannerView = null;
    private static AdView _headerBannerView = null;

    private static InterstitialAd mInterstitialAd;
    private static RewardedAd mRewardedVideoAd;
    private static InterstitialAd interstitialAd;

    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_REWARD_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
    public static final String ADMOB_HEADER_BANNER_ID = "YOUR_ADMOB_HEADER_BANNER_UNIT_ID";
    public static final String ADMOB_FOOTER_BANNER_ID = "YOUR_ADMOB_FOOTER_BANNER_UNIT_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";

    private static final int AD_HEIGHT = 50;
    private static float FOOTER_BANNER_Y;
    private static float HEADER_BANNER_Y;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must be assigned first, because getAdSize, the load calls and setNavigationbarHide all
        // go through me.
        me = this;
        AppActivity.sContext = this;
        setBackKeySelected(false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setNavigationbarHide();

        // Six slots, indices 0 to NUMBER_OF_ADS; each row of the size list starts as all zeros,
        // which onWindowFocusChanged uses as its not-yet-set marker.
        _nativeAdViewList = new FrameLayout[NUMBER_OF_ADS + 1];
        _nativeAdViewSizeList = new float[NUMBER_OF_ADS + 1][NUMBER_OF_ADS];
        for (int i = 0; i < NUMBER_OF_ADS + 1; i++) {
            _nativeAdViewList[i] = null;
        }

        AppLovinSdk.initializeSdk(me);

        AdRequest footerAdRequest = new AdRequest.Builder().build();
        FrameLayout.LayoutParams footerViewParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerViewParam.gravity=Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        _footerBannerView = new AdView(me);
        _footerBannerView.setAdUnitId(ADMOB_FOOTER_BANNER_ID);
        _footerBannerView.setBackgroundColor(Color.TRANSPARENT);
        // Added over the game view with bottom-centre gravity; the ad size is set before loadAd
        // because the banner cannot load without one.
        me.addContentView(_footerBannerView,footerViewParam);

        _footerBannerView.setAdSize(getAdSize());

        _footerBannerView.loadAd(footerAdRequest);

        FrameLayout.LayoutParams headerViewParam = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerViewParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        AdRequest request = new AdRequest.Builder().build();
        _headerBannerView = new AdView(me);
        _headerBannerView.setAdUnitId(ADMOB_HEADER_BANNER_ID);
        _headerBannerView.setBackgroundColor(Color.TRANSPARENT);
        me.addContentView(_headerBannerView,headerViewParam);

        _headerBannerView.setAdSize(getAdSize());

        _headerBannerView.loadAd(request);

        // Both banners are created visible and hidden here; the hide is posted, so it takes effect
        // after onCreate returns, and they stay hidden until showFooterBanner or showHeaderBanner
        // runs.
        hideFooterBanner();
        hideHeaderBanner();

        loadInterstitial();

        loadRewardedAd();
    }


    /**
     * Requests a rewarded ad only when none is held; the result arrives later through the
     * callback, which stores it and sets the loaded flag, or clears both on failure.
     */
    public static void loadRewardedAd() {

        if (mRewardedVideoAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(me, ADMOB_REWARD_ID, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error.
                    mRewardedVideoAd = null;
                    isLoadedRewardedVideoAd = false;
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    mRewardedVideoAd = rewardedAd;
                    isLoadedRewardedVideoAd = true;
                }
            });
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = me.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give the width in dp, e.g. 1080 px at density 3.0 gives 360
        // dp, so the SDK picks a banner height for a 360 dp wide slot.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(me, adWidth);
    }

    /**
     * Scales the screen so its width maps to 640, then returns half of what the scaled height
     * falls short of 1385, clamped at zero. E.g. a 1080x1920 size gives scale 0.5926, scaled
     * height 1137.8 and (1385 - 1137.8) / 2 = 123.6; any scaled height above 1385 yields 0.
     */
    public static float getFrameOutHeight() {
        final View decorView = me.getWindow().getDecorView();
        Point size = new Point(decorView.getWidth(),decorView.getHeight());
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later the size from DisplaySizeCheck replaces the decor view size,
            // which reads 0 until the view has been laid out.
            size = DisplaySizeCheck.getRealSize(me);
        }

        float scale = 640f / size.x;

        float res = (1385 - scale*size.y)/2f;

        res = res < 0 ? 0 : res;

        return res;

    }

    /**
     * Returns the cached flag at once; when it is false it also schedules loadRewardedAd on the
     * handler and still returns false, so callers poll this until a later call sees the flag set
     * by the load callback.
     */
    public static boolean isLoadedRewardedVideoAd() {
        if (isLoadedRewardedVideoAd) {
            return true;
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        loadRewardedAd();

                    }
                });
            }
        });


        thread.start();

        return false;
    }

    public static boolean isFinishRewardedVideoAd() {
        return _isFinish;
    }

    /**
     * Posts the show to the handler, so it returns before the ad appears; it dereferences
     * mRewardedVideoAd, so callers should see isLoadedRewardedVideoAd return true first.
     */
    public static void showRewardedVideoAd() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only
                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mRewardedVideoAd = null;
                                isLoadedRewardedVideoAd = false;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as the ad appears so a reward from an earlier show is
                                // not reported for this one.
                                _isFinish = false;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                mRewardedVideoAd = null;

                                // Starts the next load at once; it is asynchronous, so the flag
                                // cleared below stays false until its callback runs.
                                loadRewardedAd();

                                isLoadedRewardedVideoAd = false;
                            }
                        });

                        // The reward callback only sets _isFinish, which callers read through
                        // isFinishRewardedVideoAd.
                        mRewardedVideoAd.show(me, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                _isFinish = true;
                            }
                        });

                    }
                });
            }
        });


        thread.start();
    }

    /**
     * Does nothing; the header banner is shown through showHeaderBanner.
     */
    public static void showHeaderAdBanner() {
    }

    /**
     * Schedules the footer banner to become visible on the handler's thread, asking for a fresh
     * layout pass as it appears.
     */
    public static void showFooterBanner() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        _footerBannerView.requestLayout();
                         _footerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * INVISIBLE rather than GONE keeps the banner's place in the layout and keeps the view with
     * its loaded ad.
     */
    public static void hideFooterBanner() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        _footerBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    public static void showHeaderBanner() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        _headerBannerView.requestLayout();

                        _headerBannerView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    public static void hideHeaderBanner() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        _headerBannerView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * Maps a rectangle given by its centre (x, y) and size (w, h) in a 640x1136 space with y
     * growing upward to pixels on the decor view, scaled by height and centred horizontally. It
     * returns {left, negated bottom edge, width, height}; y is negated because the result is used
     * as translationY on views with bottom gravity, where negative moves up. It needs a laid-out
     * decor view.
     */
    public static float[] getCGRectArray(float x, float y, float w, float h) {
        final View decorView = me.getWindow().getDecorView();
        float scale = decorView.getHeight()/1136f;
        float offsetX = (decorView.getWidth() - 640f*scale)/2;
        float offsetY = (decorView.getHeight() - 1136.f*scale)/2;
        // E.g. on a 1080x1920 decor view, scale is 1.6901 and offsetX is (1080 - 1081.7) / 2 =
        // -0.85; the rect (320, 390, 640, 480) gives ox = 540.8 - 540.8 - 0.85 = -0.85, oy =
        // -(659.1 - 405.6 + 0) = -253.5, ow = 1081.7 and oh = 811.3.
        float ox = (float)((x*scale) - (0.5*w*scale)) + offsetX;
        float oy = -((float)((y*scale) - (0.5*h*scale)) + offsetY);
        float ow = w*scale;
        float oh = h*scale;
        float[] res = new float[4];
        res[0] = ox;
        res[1] = oy;
        res[2] = ow;
        res[3] = oh;
        return res;
    }

    //
    // Interstitial
    //

    public final static int NUMBER_OF_ADS = 5;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private AdLoader adLoader;
    /**
     * Next free native-ad slot; populateUnifiedNativeAdView uses it to pick position, scale and
     * list entry and then increments it, so slots fill in the order ads arrive, not the order they
     * were requested.
     */
    int _count = 0;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private static FrameLayout[] _nativeAdViewList;
    /**
     * Per slot {x, y, width, height} from getCGRectArray; rows are replaced wholesale in
     * onWindowFocusChanged.
     */
    private static float[][] _nativeAdViewSizeList;
    private static float[] _nativeAdViewScaleList;
    /**
     * Set by dispatchKeyEvent and exposed through isBackKeySelected.
     */
    private static boolean backKeySelected;
    private static final String ADMOB_NATIVE_ADVANCE_UNIT_ID = "YOUR_ADMOB_NATIVE_ADVANCED_UNIT_ID";

    public final static String HEADER_BANNER_ID = "";
    public final static String FOOTER_BANNER_ID = "";

    /**
     * On success stores the ad and attaches callbacks that drop the reference as soon as it shows
     * and load a replacement after it is dismissed or fails to show, so at most one ad is held and
     * none is shown twice. On load failure the reference is cleared and nothing loads again until
     * showIntersAd is called.
     */
    public static void loadInterstitial() {
        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;

                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        // Set the ad reference to null so you don't show the ad a second time.
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        loadInterstitial();

                    }
                };

                mInterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }

            public void onRewardedAdLoaded() {
                isLoadedRewardedVideoAd = mRewardedVideoAd != null;
            }

        };

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(me, ADMOB_INTERSTITIAL_ID, adRequest, adLoadCallback);
    }

    /**
     * Shows the held interstitial on the handler's thread or, if none is loaded, starts a load and
     * shows nothing this time; the null check runs when the posted task runs, not when this method
     * is called.
     */
    public static void showIntersAd() {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // run on ui thread
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ui only

                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(me);
                        } else {
                            // reLoad Ad
                            loadInterstitial();
                        }

                    }
                });
            }
        });


        thread.start();

    }

    //
    // スコアツイート
    //

    public static void openTweetDialog(String score) {
        //スコアをツイートするダイアログを開く
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        //テキストを設定
        intent.putExtra(Intent.EXTRA_TEXT, score);
        //アプリ起動準備
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //Twitterアプリが無事に起動できた場合・・・
        try {
            //ツイート画面を開く
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            me.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //
            //Twitterアプリの起動に失敗した場合はブラウザから開くようにする
            //
            System.err.println("no");
            //スコアを含めたURLを作成
            StringBuilder url = new StringBuilder();

            // Only the score is percent-encoded; the suffix appended next and the prefix inserted
            // at index 0 go in as they are.
            url.append(Uri.encode(score));

            url.append("ストアで検索！");


            url.insert(0, "http://twitter.com/intent/tweet?text=");
            intent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
            //ブラウザ起動
            me.startActivity(intent);
        }

    }

    //
    // push
    //

    // pushに表示されるメッセージを登録
    // notificationId：通知ID
    public static void push(String message,int type,int notificationId) {

        PendingIntent pendingIntent= getPendingIntent(message,notificationId);
        Calendar calendar =Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        //指定時間経過した時に通知をする
        calendar.add(Calendar.SECOND, 86400); // 1日後
        AlarmManager alarmManager = (AlarmManager)
                me.getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Rebuilds the same PendingIntent from the id to cancel it; the null message does not matter
     * because extras are ignored when intents are matched.
     */
    public static void deletePush(int notificationId) {

        System.err.println("cancel");
        PendingIntent pendingIntent = getPendingIntent(null,notificationId);
        AlarmManager alarmManager = (AlarmManager)
                me.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    // notificationId：通知ID
    private static PendingIntent getPendingIntent(String message,int notificationId) {

        System.err.println("getPendingIntent");
        Intent intent = new Intent(me.getApplicationContext(),
                LocalNotificationReceiver.class);
        intent.putExtra("notification_id",
                notificationId);
        //pushに表示されるメッセージを決定
        intent.putExtra("message", message);

        // The request code keeps intents with different ids distinct, and a mutability flag such
        // as FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
        return PendingIntent.getBroadcast(me, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT |
                        PendingIntent.FLAG_IMMUTABLE);
    }

    //
    // jump Url
    //

    public static void jumpUrl(String url) {

        // If no activity handles the URL, startActivity throws ActivityNotFoundException, which is
        // not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        me.startActivity(intent);

    }

    public static void otherApp() {
    }

    public static void showMovie() {
    }

    public static void setupMovie() {
    }

    /**
     * Same object as me, set in onCreate; null before it.
     */
    public static Context getContext() {
        return sContext;
    }
    public static boolean isBackKeySelected() {
        return backKeySelected;
    }
    public static void setBackKeySelected(boolean selected) {
        backKeySelected = selected;
    }

    /**
     * Records whether the most recent down or up key event was BACK; any other action clears the
     * flag. The event still goes to super, so normal dispatch continues.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        }
        else if (event.getAction() == KeyEvent.ACTION_UP) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            {
                setBackKeySelected(true);
            } else {
                setBackKeySelected(false);
            }
        }
        else {
            setBackKeySelected(false);
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Not calling super is what keeps the default finish from running; back presses are only
     * visible through isBackKeySelected.
     */
    @Override
    public void onBackPressed() {
        // Tap BackKey, now app cannot close
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // System UI flags can be cleared while the activity is in the background, so they are
        // applied again on every resume.
        setNavigationbarHide();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs on every focus change but initialises once, since the zero in the first size entry
     * marks the slots unset; sizes need a laid-out decor view, hence here and not in onCreate.
     * Tablets, smallest width 600 dp or more, never load native ads, so showPanelView and
     * hidePanelView find null slots there and do nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // procedure once.
        int dpWidth = getResources().getConfiguration().smallestScreenWidthDp;
        boolean isTablet = dpWidth >= 600;

        if(_nativeAdViewSizeList[0][0] == 0f && !isTablet )
        {
            // The scales 0.53125 and 0.221875 set below shrink each inflated ad view about its
            // centre, the default pivot for setScaleX and setScaleY.
            _nativeAdViewSizeList[0]= getCGRectArray(320f, 390, 640, 480);
            _nativeAdViewSizeList[1]= getCGRectArray(424f, 631, 640, 480);
            _nativeAdViewScaleList = new float[2];
            _nativeAdViewScaleList[0] = 0.53125f;
            _nativeAdViewScaleList[1] = 0.221875f;

            // Each call requests one ad; slots are filled through _count in whichever order the
            // two ads arrive.
            for (int i = 0; i < 2; i++) {
                refreshAd();
            }

        }

    }

    /**
     * Binds the ad's media, headline and call to action into the inflated view, then scales,
     * positions and adds it hidden to the content view in slot _count. It is reached only from
     * refreshAd's load callback and needs _nativeAdViewScaleList, which onWindowFocusChanged sets
     * before any request.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAd has a video asset.
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Video ads use the MediaView and hide the image; otherwise the first image, if any, is
        // shown and the MediaView hidden, so exactly one of the two stays visible.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();

            if (images.size() != 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        adView.setBackgroundColor(Color.WHITE);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // try scale
        adView.setScaleX(_nativeAdViewScaleList[_count]);
        adView.setScaleY(_nativeAdViewScaleList[_count]);

        // Registering the ad after its asset views are set lets the SDK attach clicks and
        // impressions to them.
        adView.setNativeAd(nativeAd);

        // original location

        float[] nativePos = _nativeAdViewSizeList[_count];

        // The layout size comes from the pixel rectangle and the translations offset from the
        // bottom-left corner set by the gravity below; the view stays invisible until
        // showPanelView.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int)nativePos[2], (int)nativePos[3]);
        adView.setTranslationX(nativePos[0]);
        adView.setTranslationY(nativePos[1]);
        adView.setVisibility(View.INVISIBLE);
        lp.gravity = Gravity.LEFT | Gravity.BOTTOM;

        addContentView(adView, lp);

        _nativeAdViewList[_count] = adView;
        _count++;


    }


    /**
     * Requests one native ad with video starting muted; the callback destroys the ad if the
     * activity is destroyed, finishing or changing configuration, so no view is added to an
     * activity that is going away, and otherwise inflates the layout and hands it to
     * populateUnifiedNativeAdView.
     */
    private void refreshAd() {

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_NATIVE_ADVANCE_UNIT_ID);

        AdLoader adLoader = builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    // OnNativeAdLoadedListener implementation.
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // isDestroyed exists only from API 17, hence the version guard.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // android 4.2 JB
                            if (isDestroyed()) {
                                nativeAd.destroy();
                                return;
                            }
                        }

                        if (isFinishing() || isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }

                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_unified, null);
                        populateUnifiedNativeAdView(nativeAd, adView);

                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build()).build();

        adLoader.loadAds(new AdRequest.Builder().build(), 1);

    }

    //panelIDを元にViewを表示（非同期）
    public static void showPanelView(int id)
    {
        // Valid ids are 0 to NUMBER_OF_ADS.
        _showPanelIndex = id;

        // The null check runs on the calling thread, so a slot whose ad has not arrived is skipped
        // silently, and an id outside 0 to NUMBER_OF_ADS throws ArrayIndexOutOfBoundsException
        // here.
        if(_nativeAdViewList[id] != null) {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // run on ui thread
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // ui only

                            _nativeAdViewList[id].requestLayout();
                            _nativeAdViewList[id].setVisibility(View.VISIBLE);
                        }
                    });
                }
            });

            thread.start();


        }
    }


    //panelIDを元にViewを非表示（非同期）
    public static void hidePanelView(int id)
    {
        _hidePanelIndex = id;

        // _hidePanelIndex is recorded even when the slot is empty and nothing gets hidden.
        if(_nativeAdViewList[id] != null) {

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // run on ui thread
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // ui only
                            _nativeAdViewList[id].setVisibility(View.INVISIBLE);
                        }
                    });
                }
            });


            thread.start();


        }
    }

    // Sets the rewarded-video finished flag.
    public static void setRewardedVideoAdFlg(boolean value)
    {
        _isFinish = value;
    }

    /**
     * HIDE_NAVIGATION with IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide
     * again, and LAYOUT_HIDE_NAVIGATION keeps the layout from resizing when they appear.
     */
    public static void setNavigationbarHide() {
        me.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Asks the Play in-app review API for a ReviewInfo and launches the flow only if that request
     * succeeds; failures are dropped silently, and the flow may complete without showing any
     * dialog.
     */
    public static void  showReviewAlart() {

        ReviewManager manager = ReviewManagerFactory.create(me);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {

            if(task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(me, reviewInfo);
                flow.addOnCompleteListener(taskfinish -> {
                    // finished review.
                });
            }

        });

    }

}

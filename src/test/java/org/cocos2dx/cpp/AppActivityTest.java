/*
 * Robolectric tests for AppActivity's lifecycle and its static helpers other than ads. They cover
 * start-up through the launcher entry, the screen and navigation-bar flags, the frame margin taken
 * from the real display size, share and link intents, back-key handling, notification alarms a day
 * ahead, the review request and the loading screen. Each test starts the game with Game.start,
 * calls a helper, then inspects what Robolectric's shadows recorded: started activities, scheduled
 * alarms, posted notifications and log lines.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.gms.ads.AdView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * The application the activity runs in; its shadow records each activity the helpers start.
     */
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheLauncherEntry() {
        AppActivity activity = Game.start().get();

        // The static getContext must return this very instance.
        assertSame(activity, AppActivity.getContext());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        List<AdView> banners = Game.added(activity, AdView.class);
        assertEquals(2, banners.size());
        assertEquals(View.INVISIBLE, banners.get(0).getVisibility());
        assertEquals(View.INVISIBLE, banners.get(1).getVisibility());
        // Each banner already holds one child, the block the AdView stub adds once a load fills,
        // so both banner loads ran during start-up.
        assertEquals(1, banners.get(0).getChildCount());
        assertEquals(1, banners.get(1).getChildCount());
    }

    @Test
    public void hidesTheNavigationBarAtStartAndResume() {
        ActivityController<AppActivity> controller = Game.start();
        View decorView = controller.get().getWindow().getDecorView();
        assertTrue((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        // The flag is cleared by hand; a pause followed by a resume must set it again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        controller.pause().resume();

        assertTrue((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void frameMarginFollowsTheRealDisplaySize() {
        Game.start();
        // getFrameOutHeight reads the display's real size on each call, so changing that size
        // after start-up changes the next result.
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());

        display.setRealWidth(1080);
        display.setRealHeight(1920);
        assertEquals(123.6f, AppActivity.getFrameOutHeight(), 0.1f);

        display.setRealHeight(2400);
        assertEquals(0f, AppActivity.getFrameOutHeight(), 0f);
    }

    @Test
    public void sharesAScoreThroughAnAppOrElseTheBrowser() {
        Game.start();

        // By default Robolectric records a started intent without resolving it, so this first
        // ACTION_SEND goes through.
        AppActivity.openTweetDialog("Score 120");
        Intent send = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Score 120", send.getStringExtra(Intent.EXTRA_TEXT));

        // No app takes ACTION_SEND; only a browser is installed.
        shadowOf(application).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);

        AppActivity.openTweetDialog("Score 120");
        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The share text is percent-encoded into the tweet URL, so the space in "Score 120"
        // becomes %20. startsWith leaves room for further query parameters.
        assertTrue(view.getDataString().startsWith("http://twitter.com/intent/tweet?text=Score%20120"));
    }

    @Test
    public void opensALink() {
        Game.start();

        AppActivity.jumpUrl("https://example.org/more");

        Intent view = shadowOf(application).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/more", view.getDataString());
    }

    @Test
    public void backKeyIsReportedAndKeepsTheGameOpen() {
        AppActivity activity = Game.start().get();

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(AppActivity.isBackKeySelected());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Any other key clears the flag again, so the flag follows the latest key event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(AppActivity.isBackKeySelected());
    }

    @Test
    public void pushSchedulesANotificationADayAheadAndDeletePushCancelsIt() throws Exception {
        Game.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) application.getSystemService(AlarmManager.class));
        // The time is read before push, so the alarm can fall slightly after now plus 86,400,000
        // ms (one day); the check allows 5,000 ms either way.
        long now = System.currentTimeMillis();

        // The last argument, 7, is the id the notification is posted under and the id that
        // deletePush cancels below.
        AppActivity.push("Tea is ready", 0, 7);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(now + 86_400_000L, alarm.getTriggerAtMs(), 5_000L);

        // Sending the alarm's PendingIntent by hand delivers the broadcast to
        // LocalNotificationReceiver, which runs when the main looper is idled.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) application.getSystemService(NotificationManager.class)).getNotification(7);
        assertNotNull(notification);
        assertEquals("Tea is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's content intent names AppActivity, so tapping it reopens the game.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());

        AppActivity.deletePush(7);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void launchesTheStoreReviewOnceRequested() {
        Game.start();

        AppActivity.showReviewAlart();
        shadowOf(Looper.getMainLooper()).idle();

        // After idling, exactly one ReviewManager log line is expected, so the request was made
        // once.
        assertEquals(1, ShadowLog.getLogsForTag("ReviewManager").size());
    }

    @Test
    public void loadingScreenInflates() {
        AppActivity activity = Game.start().get();

        // onCreateView is called directly on a new fragment, with no container and no saved state,
        // only to check that the layout inflates with a background.
        View view = new LoadingScreenFragment().onCreateView(activity.getLayoutInflater(), null, null);

        assertNotNull(view.getBackground());
    }
}

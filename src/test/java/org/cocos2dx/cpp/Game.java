package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/** Starts the game as Android does, and waits for the work its static helpers post from threads. */
final class Game {

    private Game() {
    }

    /** AppActivity started from the manifest's launcher entry, created, resumed and visible. */
    static ActivityController<AppActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        // onCreate hides both banners from threads: the test goes on once that has run.
        List<AdView> banners = added(controller.get(), AdView.class);
        awaitOnMain(() -> banners.stream().allMatch(banner -> banner.getVisibility() == View.INVISIBLE));
        return controller;
    }

    /** The tasks waiting on the main looper. */
    static int posted() {
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        return queue.internalGetSize();
    }

    /** Waits until the helpers' threads have posted this many tasks to the main looper. */
    static void awaitPosted(int tasks) {
        long deadline = System.currentTimeMillis() + 5000;
        while (posted() < tasks) {
            assertTrue("posted tasks", System.currentTimeMillis() < deadline);
            Thread.yield();
        }
    }

    /** Runs posted work on the main looper until the condition holds. */
    static void awaitOnMain(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("condition on the main looper", System.currentTimeMillis() < deadline);
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The views of a type that the game added on top of its content. */
    static <T extends View> List<T> added(AppActivity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<T> views = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                views.add(type.cast(content.getChildAt(i)));
            }
        }
        return views;
    }
}

/*
 * Checks SplashActivity under Robolectric: its splash ad, the skip countdown, when and how often
 * it opens AppActivity, and the argument checks of CountDownTextView. Most tests use launch, which
 * sets the activity up and runs what is due on the main looper. The static helpers removeMetaData
 * and advance are also imported by WJUtilsMeizuTest. Time moves only through advance, so each
 * assertion reads the state at an exact point on the clock.
 */
package com.fenvabex.meizu.sqhy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.AppActivity;
import com.fenvabex.meizu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Controller of the splash under test, set by launch or built step by step inside a test.
     */
    private ActivityController<SplashActivity> mSplash;

    /** Takes a unit id out of the app's meta-data, as if the manifest lacked it. */
    static void removeMetaData(String name) {
        // Edits the package info that getMetaDataString reads, so it must run before the activity
        // that reads the id is built; metaData must exist here, or this line throws
        // NullPointerException.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove(name);
    }

    /**
     * Moves the main looper's clock forward and runs every task due by then; zero runs only what
     * is already due.
     */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void launch() {
        mSplash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs what the lifecycle steps of setup posted, such as the ad's first callback.
        advance(0);
    }

    private String skipText() {
        return ((TextView) mSplash.get().findViewById(R.id.skip_view)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(mSplash.get()).getNextStartedActivity();
    }

    @Test
    public void splashAdFillsTheContainerThenOpensTheGameOnce() {
        launch();
        ViewGroup container = mSplash.get().findViewById(R.id.frame_splash_container);
        // The placeholder ad fills the container; the test expects nothing started at 2.5 s and
        // the game started by 3.5 s, with the container emptied, so the ad ends between the two.
        assertEquals(1, container.getChildCount());
        advance(2500);
        assertNull(nextStarted());
        advance(1000);
        assertEquals(0, container.getChildCount());
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The splash finishes itself as it opens the game.
        assertTrue(mSplash.get().isFinishing());
        // The countdown still ends, but the splash does not open the game again.
        advance(3000);
        // The skip view shows its text without a count once it has stopped, here and after a tap.
        assertEquals("点击跳过", skipText());
        assertNull(nextStarted());
    }

    @Test
    public void missingSplashIdFailsAndGoesOnAtOnce() {
        removeMetaData(MeizuFullScreenAd.MEIZU_SPLASH_ID);
        launch();
        // Launch's advance(0) is enough: the failure callback and the game's start both happen
        // within it.
        assertEquals(AppActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("SplashActivity").get(0).msg.startsWith("onFullScreenAdFailed"));
    }

    @Test
    public void skipCountsDownAndATapLeavesAtOnce() {
        // Built without advance, so the first text is read before anything posted runs, and the
        // count starts at six.
        mSplash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        assertEquals("点击跳过（6）", skipText());
        advance(1000);
        assertEquals("点击跳过（5）", skipText());
        // A tap stops the count and opens the game at once, with no clock step between.
        mSplash.get().findViewById(R.id.skip_view).performClick();
        assertEquals("点击跳过", skipText());
        assertNotNull(nextStarted());
    }

    @Test
    public void leavingWaitsForTheNextResume() {
        launch();
        // Three seconds pass while paused, past the point where the ad ends, and no start happens.
        // The start is held until the next resume and happens once. A second pause and resume
        // opens nothing more.
        mSplash.pause();
        advance(3000);
        assertNull(nextStarted());
        mSplash.resume();
        assertNotNull(nextStarted());
        mSplash.pause().resume();
        assertNull(nextStarted());
    }

    @Test
    public void countdownRefusesAZeroDurationOrInterval() {
        // Expects startCountTimer to reject a duration left at zero in the first case and an
        // interval of zero in the second.
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        view.setCountDownInterval(1000);
        assertThrows(IllegalArgumentException.class, view::startCountTimer);
        view.setMillisInFuture(6000);
        view.setCountDownInterval(0);
        assertThrows(IllegalArgumentException.class, view::startCountTimer);
    }
}

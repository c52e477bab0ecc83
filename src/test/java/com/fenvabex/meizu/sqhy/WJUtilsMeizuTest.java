/*
 * Checks WJUtilsMeizu from the game's side of the bridge. Messages go in through send, which posts
 * through WJUtils.call_java_message and then runs the main looper, and queries go in through ask.
 * Results come out as the WJUtils log lines that call_cpp_back writes. Each test starts
 * AppActivity with startGame, which also runs what its creation posted, so the banner and the
 * other ads have had their first load before the first step. The numbers are the game's action
 * types, and the tests pin the reply to each.
 */
package com.fenvabex.meizu.sqhy;

import static com.fenvabex.meizu.sqhy.SplashActivityTest.advance;
import static com.fenvabex.meizu.sqhy.SplashActivityTest.removeMetaData;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.AppActivity;
import com.fenvabex.sdk.promo.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import wj.utils.WJUtils;

@RunWith(RobolectricTestRunner.class)
public class WJUtilsMeizuTest {

    /**
     * Kept so a test can pause and resume the game activity.
     */
    private ActivityController<AppActivity> mGame;

    private AppActivity startGame() {
        mGame = Robolectric.buildActivity(AppActivity.class).setup();
        advance(0);
        return mGame.get();
    }

    /**
     * call_java_message only posts; advance(0) runs the handler so the message's effects can be
     * read on return.
     */
    private static void send(int type, String param) {
        WJUtils.call_java_message(type, param);
        advance(0);
    }

    /**
     * Queries are answered on the calling thread, so no advance is needed.
     */
    private static String ask(int type) {
        return WJUtils.call_java_ret_string(type, "");
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static long count(String tag, String prefix) {
        return logs(tag).stream().filter(msg -> msg.startsWith(prefix)).count();
    }

    /** The placeholder window of the latest full-screen ad: its ad view, then its Close button. */
    private static ViewGroup adWindow() {
        // The latest dialog is the one the last show opened; the assert fails if it was already
        // dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // window's own layout.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void gameStartHidesTheBannerAndLoadsTheOtherAds() {
        AppActivity game = startGame();
        // The banner is added at start but left INVISIBLE, so query 36 reads N. Queries 118 and 52
        // read 1 once the interstitial and video loads posted at start have run.
        assertEquals(View.INVISIBLE, game.getAbsLayout().getChildAt(0).getVisibility());
        assertEquals("N", ask(36));
        assertEquals("1", ask(118));
        assertEquals("1", ask(52));
    }

    @Test
    public void bannerShowsAtTopOrBottomHidesAndIsRemoved() {
        AppActivity game = startGame();
        ViewGroup banner = (ViewGroup) game.getAbsLayout().getChildAt(0);
        // The last field picks the side: -1 gives ALIGN_PARENT_TOP, and 1 below gives
        // ALIGN_PARENT_BOTTOM.
        send(12, "0,0,-1");
        assertEquals(View.VISIBLE, banner.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals("Y", ask(36));
        assertEquals("Y", ask(57));
        // Query 102 gives the measured size as {width,height}; the next line checks that a layout
        // pass has run, since an unmeasured height would be 0.
        assertEquals("{" + banner.getMeasuredWidth() + "," + banner.getMeasuredHeight() + "}", ask(102));
        assertTrue(banner.getMeasuredHeight() > 0);

        // A banner tap reports type 122 with str 1; an interstitial tap reports 122 with str 2.
        banner.getChildAt(0).performClick();
        assertEquals(List.of("call_cpp_back type=122 ret=0 str=1"), logs("WJUtils"));

        send(12, "0,0,1");
        params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Message 13 hides the banner and 57 turns to N, while 35 takes it out of the layout.
        send(13, "");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals("N", ask(57));
        send(35, "");
        assertEquals(0, game.getAbsLayout().getChildCount());
    }

    @Test
    public void bannerRemovedAsItsRefreshShows() {
        AppActivity game = startGame();
        send(12, "0,0,-1");
        // The game's destroy arrives at the moment of the banner's 30 s refresh, before the size
        // read that the refresh's show posted.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 30_000);
        // Posted without idling first, so the refresh and the destroy run in the same advance; the
        // test expects no banner left and 36 reading N.
        WJUtils.call_java_message(35, "");
        advance(0);
        assertEquals(0, game.getAbsLayout().getChildCount());
        assertEquals("N", ask(36));
    }

    @Test
    public void interstitialShowsReportsTapAndCloseThenReloads() {
        startGame();
        send(31, "");
        // Right after a show, 118 reads 0 until the window closes.
        assertEquals("0", ask(118));
        ViewGroup window = adWindow();
        window.getChildAt(0).performClick();
        window.getChildAt(1).performClick();
        // send's own advance already ran the show callback, so 119 precedes the tap's 122 and the
        // close's 120. This advance runs what the close posted, after which 118 reads 1 again.
        advance(0);
        assertEquals(List.of("call_cpp_back type=119 ret=0 str=",
                "call_cpp_back type=122 ret=0 str=2",
                "call_cpp_back type=120 ret=0 str="), logs("WJUtils"));
        assertEquals("1", ask(118));
    }

    @Test
    public void interstitialFailureRetriesEverySevenSecondsUpToTheLimit() {
        // With the interstitial unit id removed, every load fails. The test expects the first
        // failure at start and one retry every 7000 ms: none at 6999 ms and the second at exactly
        // 7000 ms.
        removeMetaData(MeizuInterstitialAd.MEIZU_INTER_ID);
        startGame();
        assertEquals(1, count("MeizuInterstitialAd", "onInterstitialAdFailed"));
        advance(6999);
        assertEquals(1, count("MeizuInterstitialAd", "onInterstitialAdFailed"));
        advance(1);
        assertEquals(2, count("MeizuInterstitialAd", "onInterstitialAdFailed"));
        // Eleven retries follow the first failure, then the retries stop.
        advance(120_000);
        // The count is 1 + 11 = 12. The 120 s advance covers more than seventeen further 7 s
        // periods, so the stop at 12 shows the retry limit, not the clock.
        assertEquals(12, count("MeizuInterstitialAd", "onInterstitialAdFailed"));
        // A show that finds nothing ready loads again instead.
        send(31, "");
        assertEquals(13, count("MeizuInterstitialAd", "onInterstitialAdFailed"));
        // A failed load sends nothing to the game, so the WJUtils log stays empty.
        assertTrue(logs("WJUtils").isEmpty());
    }

    @Test
    public void rewardedVideoPlaysRewardsAndFetchesAgainOnClose() {
        startGame();
        send(51, "");
        assertEquals("0", ask(52));
        // Three seconds cover the whole play: lines for 54, then 53 with ret 1, then 55, in that
        // order. Meanwhile 52 reads 0 from the show onward.
        advance(3000);
        assertEquals(List.of("call_cpp_back type=54 ret=0 str=",
                "call_cpp_back type=53 ret=1 str=",
                "call_cpp_back type=55 ret=0 str="), logs("WJUtils"));
        // Closing the window starts the next fetch, so 52 reads 1 after this advance.
        adWindow().getChildAt(1).performClick();
        advance(0);
        assertEquals("1", ask(52));
    }

    @Test
    public void rewardedFailuresStopAtTheLimitUntilAPauseAndResume() {
        removeMetaData(MeizuRewardedVideoAd.MEIZU_REWARDED_VIDEO_ID);
        startGame();
        // With the video unit id removed, start yields seven fetch failures within advance(0), so
        // these retries follow at once, not on a timer, and stop at a limit.
        assertEquals(7, count("MeizuRewardedVideoAd", "onVideoAdFailed"));
        // A show that finds nothing ready tries one more fetch.
        send(51, "");
        // The limit does not block a show's own fetch, which adds one more failure: 8.
        assertEquals(8, count("MeizuRewardedVideoAd", "onVideoAdFailed"));
        mGame.pause().resume();
        advance(0);
        // A pause and resume allows a fresh run of seven failures: 8 + 7 = 15.
        assertEquals(15, count("MeizuRewardedVideoAd", "onVideoAdFailed"));
        assertTrue(logs("WJUtils").isEmpty());
    }

    @Test
    public void otherRequestsAreTakenOrLeftToTheBase() {
        startGame();
        // 105 answers with Utils.getDeviceId and 79 with 0, while an unknown type gets null, the
        // base class's default.
        assertEquals(Utils.getDeviceId(), ask(105));
        assertEquals("0", ask(79));
        assertNull(ask(999));
        // These types are taken without any reply to the game or any warning, so the log stays
        // empty.
        for (int type : new int[]{19, 20, 21, 25, 41, 42}) {
            send(type, "");
        }
        assertTrue(logs("WJUtils").isEmpty());
        // Type 99 falls through to the base handler, which logs the not-handled warning under the
        // WJUtils tag.
        send(99, "");
        assertEquals(List.of("message 99 not handled"), logs("WJUtils"));
        assertFalse(Utils.getDeviceId().isEmpty());
    }
}

/*
 * Drives the app under Robolectric from launch into play and prints a transcript instead of
 * asserting anything. play builds the splash and moves the main looper one second at a time until
 * the splash starts another activity. It then builds that activity from the same intent and feeds
 * it the items of the game property. printScreen runs once after the game opens and again after
 * every item. It keeps its place in the WJUtils log through mPrintedLogs, so each log line is
 * printed once across the run.
 */
package com.fenvabex.meizu.sqhy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvabex.AppActivity;
import com.fenvabex.meizu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import wj.utils.WJUtils;

/**
 * The start, not a test: Robolectric plays the host. It launches SplashActivity as the launcher
 * would, runs the clock through the splash, opens the activity the splash asks for, then plays
 * the game with each item of -Dgame: "TYPE" or "TYPE:PARAM" is a message, "?TYPE" or "?TYPE:STR"
 * a query. It prints what the screen shows, each reply and each call_cpp_back line.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Index of the first WJUtils log line not printed yet; it only grows, because the list read
     * back each time still holds every earlier line.
     */
    private int mPrintedLogs;

    @Test
    public void play() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        TextView skip = splash.findViewById(R.id.skip_view);
        ViewGroup splashAd = splash.findViewById(R.id.frame_splash_container);
        System.out.println("splash: " + skip.getText());
        controller.start().postCreate(null).resume().visible();
        Intent next;
        // Each pass prints the skip text, then moves the clock one second; if the splash never
        // starts an activity this loop never ends.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            System.out.println("splash: " + skip.getText() + (splashAd.getChildCount() > 0 ? ", ad shown" : ""));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("splash opens " + next.getComponent().getClassName());
        // The game is built from the splash's own intent, so its extras reach AppActivity; setup
        // runs the lifecycle through visible, and the idle after it runs what those steps posted.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        printScreen(game);
        // An unset or blank property splits into a single empty string, which the isEmpty check
        // skips. For example, -Dgame="12:0,0,-1 ?36" sends message 12 with param 0,0,-1, then asks
        // query 36.
        for (String item : System.getProperty("game", "").trim().split("\\s+")) {
            if (item.isEmpty()) {
                continue;
            }
            // The leading ? is stripped before splitting, and the limit of two keeps any later
            // colons inside the param; a type that is not a number makes parseInt throw and ends
            // the run.
            String[] parts = item.replaceFirst("^\\?", "").split(":", 2);
            int type = Integer.parseInt(parts[0]);
            String param = parts.length > 1 ? parts[1] : "";
            if (item.startsWith("?")) {
                // A query is answered on this thread, so it needs no idle before the reply is
                // printed.
                System.out.println("query " + type + " -> " + WJUtils.call_java_ret_string(type, param));
            } else {
                System.out.println("message " + type + (param.isEmpty() ? "" : " " + param));
                WJUtils.call_java_message(type, param);
                // Five seconds of clock let the handler run the message and any callbacks posted
                // within that time before the screen is printed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            printScreen(game);
        }
    }

    private void printScreen(AppActivity game) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WJUtils");
        for (; mPrintedLogs < logs.size(); mPrintedLogs++) {
            System.out.println("  " + logs.get(mPrintedLogs).msg);
        }
        ViewGroup layout = game.getAbsLayout();
        // The banner is taken to be the layout's first child: with no child the line prints
        // removed, and a child that is not VISIBLE prints hidden.
        boolean bannerShown = layout.getChildCount() > 0 && layout.getChildAt(0).getVisibility() == View.VISIBLE;
        // The latest dialog is kept even after it closes, hence the isShowing check below.
        Dialog adWindow = ShadowDialog.getLatestDialog();
        System.out.println("  screen: banner " + (layout.getChildCount() == 0 ? "removed" : bannerShown ? "shown" : "hidden")
                + (adWindow != null && adWindow.isShowing() ? ", full-screen ad shown" : ""));
    }
}

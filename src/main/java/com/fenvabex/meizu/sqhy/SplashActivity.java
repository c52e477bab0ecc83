/*
 * Splash screen that runs a six-second skip countdown and a full-screen ad side by side, and moves
 * on when either one ends. Both paths call next, which works with onResume and onPause through
 * canJump, so an end reached while the activity is not in front waits until it returns. toNextAct
 * starts the target once and finishes this activity.
 */
package com.fenvabex.meizu.sqhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.fenvabex.meizu.R;
import com.shenqi.video.FullScreenAdListener;

import wj.utils.AppInfoUtils;

//开屏
public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private static final String SKIP_TEXT_FORMAT = "点击跳过（%s）";

    private static final String SKIP_TEXT = "点击跳过";

    private MeizuFullScreenAd mMeizuFullScreenAd;

    private CountDownTextView mCountDownTextView;

    private ViewGroup mRootViewGroup;

    private boolean canJump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_ad);
        mRootViewGroup = findViewById(R.id.frame_splash_container);
        mCountDownTextView = findViewById(R.id.skip_view);
        mCountDownTextView.setShowTextOnStart(SKIP_TEXT_FORMAT);
        mCountDownTextView.setShowTextOnTick(SKIP_TEXT_FORMAT);
        mCountDownTextView.setShowTextOnFinish(SKIP_TEXT);
        // 6000 ms at 1000 ms steps, so startCountTimer puts 6 into the skip text.
        mCountDownTextView.setMillisInFuture(6000);
        mCountDownTextView.setCountDownInterval(1000);
        mCountDownTextView.setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void onFinish() {
                next();
            }
        });

        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces the countdown's finish path now, which shows the finish text and calls
                // next through the listener.
                mCountDownTextView.finishCountTimer();
            }
        });
        mCountDownTextView.startCountTimer();

        String splashUnitId = AppInfoUtils.INST.getMetaDataString(this, MeizuFullScreenAd.MEIZU_SPLASH_ID);
        mMeizuFullScreenAd = new MeizuFullScreenAd(this, mRootViewGroup);
        mMeizuFullScreenAd.createFullScreenAd(splashUnitId, new FullScreenAdListener() {
            @Override
            public void onFullScreenAdShow() {

            }

            @Override
            public void onFullScreenAdFailed(String error) {
                Log.e(TAG, "onFullScreenAdFailed: " + error);
                next();
            }

            @Override
            public void onFullScreenAdDismiss() {
                next();
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canJump is true here only if next ran while it was false, so the deferred move happens
        // now. The first resume with no such call finds false and just arms it.
        if(canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    private void next(){
        // Trace: if the countdown ends while the activity is resumed, canJump is true and it
        // navigates. If it ends while paused, canJump is false, so it is set true and onResume
        // calls next again.
        if (canJump) {
            toNextAct();
        } else {
            canJump = true;
        }
    }

    private void toNextAct() {
        try {
            // Both the countdown and the ad can call next; once finish has run, later calls start
            // nothing.
            if (!isFinishing()) {
                // Looked up by name at runtime; if the class is absent, the exception is printed
                // and the splash stays open.
                Class<?> clazz = Class.forName("com.fenvabex.AppActivity");
                startActivity(new Intent(this, clazz));
                finish();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}

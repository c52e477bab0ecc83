/*
 * Manages one SDK interstitial: createInter builds the ad, its listener and a Handler, loadInter
 * requests an ad, and showInter shows a ready ad or starts a fresh load. The inner listener drives
 * reloads. It retries failed loads after a delay and tracks them with a shared counter, which
 * showInter resets when it cancels pending retries.
 */
package com.fenvabex.meizu.sqhy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.shenqi.video.InterstitialAd;

public class MeizuInterstitialAd {

    private static final String TAG = MeizuInterstitialAd.class.getSimpleName();

    public static final String MEIZU_INTER_ID = "MEIZU_INTERSTITIAL_ID";

    private static final int RETRY_MAX_NUMBER = 10;

    private static final int RETRY_TIME_INTERVAL = 7;

    private Context mContext;

    private InterstitialAd mInterstitialAd;

    private Handler mRetryHandler;

    private int mRetryNumber;


    public MeizuInterstitialAd(@NonNull Context context) {
        mContext = context;
    }

    public void createInter(String unitId, InterstitialAdListener listener) {
        mInterstitialAd = new InterstitialAd(mContext, unitId);
        mInterstitialAd.setInterstitialAdListener(listener);
        // new Handler() binds to the calling thread's Looper, so createInter has to run on a
        // thread that has one; retry posts its delayed reloads there.
        mRetryHandler = new Handler();
    }

    /**
     * 外部调用
     */
    public boolean showInter(Activity activity) {
        if (null != mInterstitialAd) {
            if (mInterstitialAd.isInterstitialAdReady()) {
                mInterstitialAd.showInterstitialAd(activity);
                return true;
            } else {
                // A manual request drops any queued retry and resets the count before loading now,
                // so a queued retry does not fire after this load.
                cancelRetryTask();
                loadInter();
            }
        }
        return false;
    }

    public void loadInter() {
        if (null != mInterstitialAd) {
            mInterstitialAd.loadInterstitialAd();
        }
    }

    public boolean isCached() {
        return mInterstitialAd != null && mInterstitialAd.isInterstitialAdReady();
    }

    //尝试重新加载插屏
    private void retry() {
        //超过最大次数后清零，不再延时重试
        if (mRetryNumber > RETRY_MAX_NUMBER) {
            mRetryNumber = 0;
        } else {
            mRetryNumber++;
            mRetryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInter();
                }
            }, RETRY_TIME_INTERVAL*1000);
        }
    }

    //移除handler中的任务
    private void cancelRetryTask() {
        if (mRetryHandler != null) {
            mRetryHandler.removeCallbacksAndMessages(null);
            mRetryNumber = 0;
        }
    }


    public class InterstitialAdListener implements com.shenqi.video.InterstitialAdListener {

        @Override
        public void onInterstitialAdReady() {
        }

        @Override
        public void onInterstitialAdShow() {

        }

        @Override
        public void onInterstitialAdClick() {

        }

        @Override
        public void onInterstitialAdFailed(String error) {
            Log.e(TAG, "onInterstitialAdFailed: " + error);
            retry();
        }

        @Override
        public void onInterstitialAdClose() {
            //关闭后重新加载
            loadInter();
        }
    }

}

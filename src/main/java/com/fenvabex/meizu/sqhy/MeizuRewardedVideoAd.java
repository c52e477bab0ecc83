/*
 * Drives rewarded video through the SDK's process-wide ShenQiVideo instance: createRewardedVideoAd
 * initialises it with the listener, loads are guarded by a loading flag, and showRewardedVideoAd
 * plays a ready video or starts a load. The inner listener clears the flag on each load result and
 * reloads after a close. It also retries failed loads up to a limit, and once that limit is passed
 * onResume starts a new round.
 */
package com.fenvabex.meizu.sqhy;

import android.content.Context;
import android.util.Log;

import com.shenqi.video.ShenQiVideo;
import com.shenqi.video.VideoAdListener;

public class MeizuRewardedVideoAd {

    private static final String TAG = MeizuRewardedVideoAd.class.getSimpleName();

    public static final String MEIZU_REWARDED_VIDEO_ID = "MEIZU_REWARDED_VIDEO_ID";

    private static final int FAIL_RETRY_MAX_COUNT = 5;

    private Context mContext;

    private int mFailRetryCount;

    private boolean mIsLoading;


    public MeizuRewardedVideoAd(Context context) {
        mContext = context;
    }

    public void createRewardedVideoAd(String unitId, RewardedVideoListener listener) {
        ShenQiVideo.getInstance().init(mContext, unitId, listener);
    }

    public void loadRewardedVideoAd() {
        // The flag is set here and cleared only by the ready or failed callbacks, so calls made
        // between them request nothing.
        if(!mIsLoading) {
            ShenQiVideo.getInstance().fetchedVideoAd();
            mIsLoading = true;
        }
    }

    public boolean showRewardedVideoAd() {
        if (ShenQiVideo.getInstance().isVideoReady()) {
            ShenQiVideo.getInstance().playVideoAd();
            return true;
        } else {
            loadRewardedVideoAd();
            return false;
        }
    }

    public boolean isCached() {
        return ShenQiVideo.getInstance().isVideoReady();
    }

    //失败次数超过上限后，在恢复时重新加载
    public void onResume(Context context) {
        // Once the limit was passed, a resume resets the count and starts a new round of loads.
        // The reset is not done on pause, which comes first and would leave nothing to resume.
        if (mFailRetryCount > FAIL_RETRY_MAX_COUNT) {
            mFailRetryCount = 0;
            loadRewardedVideoAd();
        }
    }

    public void onPause(Context context) {
    }



    public class RewardedVideoListener implements VideoAdListener {

        @Override
        public void onVideoAdReady() {
            // Ready does not reset mFailRetryCount; only onResume does.
            mIsLoading = false;
            Log.d(TAG, "onVideoAdReady");
        }

        @Override
        public void onVideoAdFailed(String error) {
            Log.e(TAG, "onVideoAdFailed: " + error);
            mIsLoading = false;
            // The count is compared before it is incremented, so failures at 0 through 5 reload,
            // six in all. The seventh failure fails the test and leaves the count at 7, past the
            // limit that onResume checks.
            if(mFailRetryCount ++ <= FAIL_RETRY_MAX_COUNT) {
                loadRewardedVideoAd();
            }
        }

        @Override
        public void onVideoAdPlayProgress(int i, int i1) {
            Log.d(TAG, "onVideoAdPlayProgress: ");
        }

        @Override
        public void onVideoAdPlayFailed(String error) {
            Log.e(TAG, "onVideoAdPlayFailed: " + error);
        }

        @Override
        public void onVideoAdPlayComplete() {
            Log.d(TAG, "onVideoAdPlayComplete: ");
        }

        @Override
        public void onVideoAdClose() {
            Log.d(TAG, "onVideoAdClose: ");
            // Each close starts a load for the next play.
            loadRewardedVideoAd();
        }
    }

}

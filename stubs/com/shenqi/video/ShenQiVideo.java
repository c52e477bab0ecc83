// Stand-in for the ad network's SDK (not rebuilt): a rewarded video that is fetched at once when
// it has a unit id and plays once per fetch, a plain placeholder for VIDEO_SECONDS with a Close
// button. Callbacks come later on the main looper.
package com.shenqi.video;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class ShenQiVideo {

    private static final int VIDEO_SECONDS = 3;

    private static ShenQiVideo sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;

    private String mUnitId;

    private VideoAdListener mListener;

    private boolean mReady;

    public static synchronized ShenQiVideo getInstance() {
        if (sInstance == null) {
            sInstance = new ShenQiVideo();
        }
        return sInstance;
    }

    public void init(Context context, String unitId, VideoAdListener listener) {
        mContext = context;
        mUnitId = unitId;
        mListener = listener;
        mReady = false;
    }

    public void fetchedVideoAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mUnitId)) {
                    mListener.onVideoAdFailed("no unit id");
                } else {
                    mReady = true;
                    mListener.onVideoAdReady();
                }
            }
        });
    }

    public boolean isVideoReady() {
        return mReady;
    }

    public void playVideoAd() {
        if (!mReady) {
            return;
        }
        mReady = false;
        final Runnable progress = new Runnable() {
            private int mSecond;

            @Override
            public void run() {
                mSecond++;
                mListener.onVideoAdPlayProgress(mSecond, VIDEO_SECONDS);
                if (mSecond < VIDEO_SECONDS) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    mListener.onVideoAdPlayComplete();
                }
            }
        };
        new AdDialog(mContext, 0xFF4A148C, null, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacks(progress);
                mListener.onVideoAdClose();
            }
        }).show();
        mHandler.postDelayed(progress, 1000);
    }
}

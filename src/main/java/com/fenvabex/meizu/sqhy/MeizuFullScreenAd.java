/*
 * Holds a full-screen SDK ad built for a given container; createFullScreenAd replaces any earlier
 * instance and onDestroy only drops the reference.
 */
package com.fenvabex.meizu.sqhy;

import android.content.Context;
import android.view.ViewGroup;

import com.shenqi.video.FullScreenAd;
import com.shenqi.video.FullScreenAdListener;

/**
 * @desc 魅族开屏
 */

public class MeizuFullScreenAd {

    private static final String TAG = MeizuFullScreenAd.class.getSimpleName();

    public static final String MEIZU_SPLASH_ID = "MEIZU_SPLASH_ID";

    private Context mContext;

    private FullScreenAd mFullScreenAd;

    private ViewGroup mRootViewGroup;

    public MeizuFullScreenAd(Context context, ViewGroup container) {
        mContext = context;
        mRootViewGroup = container;
    }

    public void createFullScreenAd(String unitId,  FullScreenAdListener fullScreenAdListener, long duration) {
        // The container, listener and duration all go to the SDK in one constructor call;
        // SplashActivity passes 3000 as the duration.
        mFullScreenAd = new FullScreenAd(mContext, mRootViewGroup, unitId,
                fullScreenAdListener, duration);
    }

    public void onDestroy() {
        if (mFullScreenAd != null) {
            mFullScreenAd = null;
        }
    }
}

/*
 * Wraps one SDK banner in a vertical LinearLayout that is attached to a root ViewGroup when one is
 * given. createBanner builds the pair hidden. showBanner and hideBanner only toggle the
 * container's visibility, and onDestroy releases the banner and detaches the container. The inner
 * BannerListener, passed to the SDK, keeps the shared isShow flag and the measured size that
 * isShow, getBannerWidth and getBannerHeight report.
 */
package com.fenvabex.meizu.sqhy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shenqi.video.AdBanner;
import com.shenqi.video.AdBannerListener;

/**
 * @desc 魅族 banner
 */

public class MeizuBannerAd {
    private static final String TAG = MeizuBannerAd.class.getSimpleName();

    public static final String MEIZU_BANNER_ID = "MEIZU_BANNER_ID";

    private static final int MEIZU_BANNER_REFRESH_INTERVAL = 30;


    private Context mContext;
    //魅族banner
    private AdBanner mBanner;

    private ViewGroup mRootViewGroup;

    private LinearLayout mViewContainer;

    private boolean isShow;

    private int mWidth;

    private int mHeight;

    public MeizuBannerAd(@NonNull Context context) {
        // With no root the container is never attached here, so the caller has to add the view
        // that createBanner returns.
        this(context, null);
    }

    public MeizuBannerAd(@NonNull Context context, ViewGroup rootViewGroup) {
        mContext = context;
        mRootViewGroup = rootViewGroup;
    }

    /**
     * Each call destroys the stored container and banner and builds new ones in their place. The
     * container starts invisible, so nothing shows until showBanner.
     */
    public ViewGroup createBanner(String unitId, BannerListener listener) {
        onDestroy();
        mViewContainer = new LinearLayout(mContext);
        mViewContainer.setOrientation(LinearLayout.VERTICAL);

        mBanner = new AdBanner(mContext, unitId);
        mBanner.setRefreshInterval(MEIZU_BANNER_REFRESH_INTERVAL);
        mBanner.setAdBannerListener(listener);
        mViewContainer.addView(mBanner);

        if (mRootViewGroup != null) {
            mRootViewGroup.addView(mViewContainer);
        }
        mViewContainer.setVisibility(View.INVISIBLE);
        return mViewContainer;
    }

    public void showBanner() {
        if (null != mViewContainer) {
            mViewContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideBanner() {
        if (null != mViewContainer) {
            mViewContainer.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isShow() {
        // True only while the SDK reports the ad shown and the container is visible; after
        // onAdShow followed by hideBanner this returns false.
        return isShow && mViewContainer != null && mViewContainer.getVisibility() == View.VISIBLE;
    }

    public int getBannerWidth() {
        return mWidth;
    }

    public int getBannerHeight() {
        return mHeight;
    }

    public void onDestroy() {
        if (mBanner != null) {
            mBanner.destory();
            mBanner = null;
        }
        // The container reference is cleared only when a root exists, because only then was the
        // container added here.
        if (mRootViewGroup != null && mViewContainer != null) {
            mRootViewGroup.removeView(mViewContainer);
            mViewContainer = null;
        }
    }

    /**
     * An inner, non-static class: create it from an instance, as in bannerAd.new BannerListener(),
     * so its callbacks update that instance. onAdClick is empty so that subclasses can override
     * it.
     */
    public class BannerListener implements AdBannerListener {

        @Override
        public void onAdShow(Object o) {
            Log.d(TAG, "onAdShow: ");
            isShow = true;
            // Size is read in a posted task so it runs after the pending layout pass. Until then
            // both getters return 0; a banner destroyed in between is not read.
            mViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewContainer != null) {
                        mWidth = mViewContainer.getMeasuredWidth();
                        mHeight = mViewContainer.getMeasuredHeight();
                    }
                }
            });
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdError(String error) {
            Log.d(TAG, "onAdError: " + error);
            // An error or a close clears the flag, so isShow reports false even while the
            // container is still visible.
            isShow = false;
        }

        @Override
        public void onAdClose() {
            isShow = false;
        }
    }

}

// Stand-in for the ad network's SDK (not rebuilt): a banner drawn as a plain placeholder. It
// loads once attached to a window, again every refresh interval, and reports a tap.
package com.shenqi.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class AdBanner extends View {

    private final String mUnitId;

    private AdBannerListener mListener;

    private int mRefreshInterval;

    private final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            if (mListener == null) {
                return;
            }
            if (TextUtils.isEmpty(mUnitId)) {
                mListener.onAdError("no unit id");
                return;
            }
            mListener.onAdShow(AdBanner.this);
            if (mRefreshInterval > 0) {
                postDelayed(this, mRefreshInterval * 1000L);
            }
        }
    };

    public AdBanner(Context context, String unitId) {
        super(context);
        mUnitId = unitId;
        setBackgroundColor(0xFFF5A623);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * getResources().getDisplayMetrics().density)));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAdClick();
                }
            }
        });
    }

    public void setRefreshInterval(int seconds) {
        mRefreshInterval = seconds;
    }

    public void setAdBannerListener(AdBannerListener listener) {
        mListener = listener;
    }

    public void destory() {
        mListener = null;
        removeCallbacks(mLoad);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(mLoad);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mLoad);
        super.onDetachedFromWindow();
    }
}

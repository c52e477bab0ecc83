// Stand-in for the ad network's SDK (not rebuilt): an interstitial that loads at once when it has
// a unit id and shows once per load. Callbacks come later on the main looper.
package com.shenqi.video;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class InterstitialAd {

    private final String mUnitId;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private InterstitialAdListener mListener;

    private boolean mReady;

    public InterstitialAd(Context context, String unitId) {
        mUnitId = unitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadInterstitialAd() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mUnitId)) {
                    mListener.onInterstitialAdFailed("no unit id");
                } else {
                    mReady = true;
                    mListener.onInterstitialAdReady();
                }
            }
        });
    }

    public boolean isInterstitialAdReady() {
        return mReady;
    }

    public void showInterstitialAd(Activity activity) {
        if (!mReady) {
            return;
        }
        mReady = false;
        new AdDialog(activity, 0xFF2E7D32, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInterstitialAdClick();
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mListener.onInterstitialAdClose();
            }
        }).show();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialAdShow();
            }
        });
    }
}

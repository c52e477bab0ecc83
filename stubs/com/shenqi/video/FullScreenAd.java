// Stand-in for the ad network's SDK (not rebuilt): a splash ad that fills its container with a
// plain placeholder for the given time. Callbacks come later on the main looper.
package com.shenqi.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class FullScreenAd {

    public FullScreenAd(Context context, final ViewGroup container, String unitId,
                        final FullScreenAdListener listener, final long duration) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(unitId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenAdFailed("no unit id");
                }
            });
            return;
        }
        final View ad = new View(context);
        ad.setBackgroundColor(0xFF1E3A5F);
        handler.post(new Runnable() {
            @Override
            public void run() {
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onFullScreenAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(ad);
                        listener.onFullScreenAdDismiss();
                    }
                }, duration);
            }
        });
    }
}

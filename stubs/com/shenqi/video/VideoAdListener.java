// Stand-in for the ad network's SDK (not rebuilt): the callbacks of a rewarded video.
package com.shenqi.video;

public interface VideoAdListener {

    void onVideoAdReady();

    void onVideoAdFailed(String error);

    void onVideoAdPlayProgress(int i, int i1);

    void onVideoAdPlayFailed(String error);

    void onVideoAdPlayComplete();

    void onVideoAdClose();
}

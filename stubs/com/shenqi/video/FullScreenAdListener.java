// Stand-in for the ad network's SDK (not rebuilt): the callbacks of a splash ad.
package com.shenqi.video;

public interface FullScreenAdListener {

    void onFullScreenAdShow();

    void onFullScreenAdFailed(String error);

    void onFullScreenAdDismiss();
}

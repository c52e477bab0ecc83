// Stand-in for the ad network's SDK (not rebuilt): the callbacks of a banner.
package com.shenqi.video;

public interface AdBannerListener {

    void onAdShow(Object o);

    void onAdClick();

    void onAdError(String error);

    void onAdClose();
}

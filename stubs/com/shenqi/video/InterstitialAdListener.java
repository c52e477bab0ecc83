// Stand-in for the ad network's SDK (not rebuilt): the callbacks of an interstitial.
package com.shenqi.video;

public interface InterstitialAdListener {

    void onInterstitialAdReady();

    void onInterstitialAdShow();

    void onInterstitialAdClick();

    void onInterstitialAdFailed(String error);

    void onInterstitialAdClose();
}

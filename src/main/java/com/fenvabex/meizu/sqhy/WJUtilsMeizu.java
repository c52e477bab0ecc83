/*
 * Platform layer over the WJUtils base. start builds the banner, interstitial and rewarded video
 * wrappers from unit ids read through AppInfoUtils, attaches the banner to getAbsLayout and
 * preloads the other two. Numbered requests arrive through onHandleMessage for actions and
 * onHandleRetStringMessage for queries. onHandleMessage tries the base class first, while
 * onHandleRetStringMessage answers its own codes first and falls back to the base only when its
 * result is null. Ad events go back through WJUtils.call_cpp_back, and activity pause and resume
 * are forwarded to the rewarded video wrapper.
 */
package com.fenvabex.meizu.sqhy;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.sdk.promo.Utils;

import wj.utils.AppInfoUtils;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class WJUtilsMeizu extends WJUtils {

    private ViewGroup mBannerContainer;

    private MeizuBannerAd mMeizuBannerAd;

    private MeizuRewardedVideoAd mMeizuRewardedVideoAd;

    private MeizuInterstitialAd mMeizuInterstitialAd;

    @Override
    public void start(WJUtilsInterface activity) {
        super.start(activity);
        //banner
        String bannerUnitId = AppInfoUtils.INST.getMetaDataString(getActivity(), MeizuBannerAd.MEIZU_BANNER_ID);
        mMeizuBannerAd = new MeizuBannerAd(getActivity(), getAbsLayout());
        // The anonymous subclass keeps BannerListener's show and error tracking and adds a
        // callback with code 122 and "1" on click.
        mBannerContainer = mMeizuBannerAd.createBanner(bannerUnitId, mMeizuBannerAd.new BannerListener() {
            @Override
            public void onAdClick() {
                super.onAdClick();
                WJUtils.call_cpp_back(0, "1", 122);
            }
        });

        //inter
        String interUnitId = AppInfoUtils.INST.getMetaDataString(getActivity(), MeizuInterstitialAd.MEIZU_INTER_ID);
        mMeizuInterstitialAd = new MeizuInterstitialAd(getActivity());
        // On close, super reloads the interstitial before code 120 is sent; on click, code 122
        // with "2" is sent.
        mMeizuInterstitialAd.createInter(interUnitId, mMeizuInterstitialAd.new InterstitialAdListener(){

            @Override
            public void onInterstitialAdClick() {
                super.onInterstitialAdClick();
                WJUtils.call_cpp_back(0,"2", 122);
            }

            @Override
            public void onInterstitialAdClose() {
                super.onInterstitialAdClose();
                WJUtils.call_cpp_back(0, "", 120);
            }
        });
        // Preloaded here so that the first showInter can find an ad ready.
        mMeizuInterstitialAd.loadInter();

        //reward video
        String rewardedVideoUnitId = AppInfoUtils.INST.getMetaDataString(getActivity(), MeizuRewardedVideoAd.MEIZU_REWARDED_VIDEO_ID);
        mMeizuRewardedVideoAd = new MeizuRewardedVideoAd(getActivity());
        // This runs before loadRewardedVideoAd because it passes the unit id and listener to the
        // SDK instance that the load then uses.
        mMeizuRewardedVideoAd.createRewardedVideoAd(rewardedVideoUnitId, mMeizuRewardedVideoAd.new RewardedVideoListener() {
            @Override
            public void onVideoAdPlayComplete() {
                super.onVideoAdPlayComplete();
                // Two callbacks are sent in this order, the first with 1 and the second with 0 as
                // the first argument.
                WJUtils.call_cpp_back(1, "", 53);
                WJUtils.call_cpp_back(0, "", 55);
            }
        });
        mMeizuRewardedVideoAd.loadRewardedVideoAd();
    }

    @Override
    public void registerIap() {

    }

    @Override
    public void unRegisterIap() {

    }

    @Override
    protected void requestIap(String s) {

    }

    @Override
    protected boolean canExitGame() {
        return true;
    }

    @Nullable
    @Override
    protected String getPlatformMoreGameUrl() {
        return null;
    }

    @Override
    public void extractObbFile() {

    }

    @Override
    public void registerNotification() {

    }

    @Nullable
    @Override
    public String getStoreName() {
        return null;
    }

    @Nullable
    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    protected void onActivityCreate() {

    }

    @Override
    protected void onActivityStart() {

    }

    @Override
    protected void onActivityStop() {

    }

    @Override
    protected void onActivityPause() {
        if (null != mMeizuRewardedVideoAd) {
            // Pause does nothing in the wrapper; only resume acts, restarting loads once the
            // failure limit has been passed.
            mMeizuRewardedVideoAd.onPause(getActivity());
        }
    }

    @Override
    protected void onActivityResume() {
        if (null != mMeizuRewardedVideoAd) {
            mMeizuRewardedVideoAd.onResume(getActivity());
        }
    }

    @Override
    protected boolean onHandleMessage(Message msg) {
        //拦截消息
        if (super.onHandleMessage(msg)) {
            return true;
        }

        int action = msg.what;
        Bundle bundle = msg.getData();
        String param = bundle.getString("param");
        // Stays true for every listed case, the empty ones included, so those codes count as
        // handled; only the default reports false.
        boolean result = true;

        switch (action) {
            //魅族banner展示
            case 12:
                if (null != mMeizuBannerAd) {
                    // The position is applied before the banner is made visible.
                    changePosition(param);
                    mMeizuBannerAd.showBanner();
                }
                break;
            //魅族banner隐藏
            case 13:
                if (null != mMeizuBannerAd) {
                    mMeizuBannerAd.hideBanner();
                }
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 25:
                break;
            //魅族插屏展示
            case 31:
                if (null != mMeizuInterstitialAd) {
                    // Code 119 is sent only when an ad was actually shown; otherwise showInter has
                    // started a new load and nothing is reported.
                    if (mMeizuInterstitialAd.showInter(getActivity())) {
                        WJUtils.call_cpp_back(0, "", 119);
                    }
                }
                break;
            //魅族banner销毁
            case 35:
                if (null != mMeizuBannerAd) {
                    mMeizuBannerAd.onDestroy();
                }
                break;
            case 41:
                break;
            case 42:
                break;
            //魅族视频展示
            case 51:
                if (null != mMeizuRewardedVideoAd) {
                    // Code 54 is sent only when a ready video has started playing; otherwise a
                    // load is requested.
                    if (mMeizuRewardedVideoAd.showRewardedVideoAd()) {
                        WJUtils.call_cpp_back(0, "", 54);
                    }
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    private void changePosition(String str) {
        // These placement rules are read only by a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The third comma-separated field picks the edge: "0,0,-1" aligns to the top, and any
        // other value to the bottom. A string with fewer than three fields throws
        // ArrayIndexOutOfBoundsException.
        if ("-1".equals(str.split(",")[2])) {
            //top
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            //bottom
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        if (mBannerContainer != null) {
            mBannerContainer.setLayoutParams(params);
        }
    }

    @Nullable
    @Override
    protected String onHandleRetStringMessage(int actionType, String str) {
        String retStr = null;
        //拦截消息
        switch (actionType) {
            // Reports the banner's shown state as "Y" or "N"; code 57 answers the same way.
            case 36:
                retStr = "N";
                if (null != mMeizuBannerAd && mMeizuBannerAd.isShow()) {
                    retStr = "Y";
                }
                break;
            case 52:
                retStr = "0";
                // Answers "1" when a video is cached and "0" otherwise, as code 118 does for the
                // interstitial.
                if (null != mMeizuRewardedVideoAd && mMeizuRewardedVideoAd.isCached()) {
                    retStr = "1";
                }
                break;
            case 57:
                retStr = "N";
                if (null != mMeizuBannerAd && mMeizuBannerAd.isShow()) {
                    retStr = "Y";
                }
                break;
            case 79:
                retStr = "0";
                break;
            case 102:
                // Width and height in pixels as "{w,h}", for example "{720,100}"; both stay 0
                // until the banner has shown and been measured.
                retStr = "{0,0}";
                if (null != mMeizuBannerAd) {
                    retStr = "{" + mMeizuBannerAd.getBannerWidth() +
                            "," + mMeizuBannerAd.getBannerHeight()
                            + "}";
                }
                break;
            case 105:
                retStr = Utils.getDeviceId();
                break;
            case 118:
                retStr = "0";
                if (null != mMeizuInterstitialAd && mMeizuInterstitialAd.isCached()) {
                    retStr = "1";
                }
                break;
            default:
                break;
        }

        // Unlisted codes, and any case that leaves the result null, fall back to the base class.
        if (retStr == null) {
            retStr = super.onHandleRetStringMessage(actionType, str);
        }

        return retStr;
    }
}

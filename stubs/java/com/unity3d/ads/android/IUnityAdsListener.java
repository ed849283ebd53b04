// Plain stand-in for the old Unity Ads 1.x SDK, which is not served: only the members the game
// calls. Its callbacks come from the stand-in UnityAds.
package com.unity3d.ads.android;

public interface IUnityAdsListener {

    void onFetchCompleted();

    void onFetchFailed();

    void onShow();

    void onHide();

    void onVideoStarted();

    void onVideoCompleted(String zoneId, boolean skipped);
}

// Plain stand-in for the old Unity Ads 1.x SDK, which is not served: only the members the game
// calls, and no network. init reports an ad fetched through its listener, or a failed fetch when
// the game id is null or empty; show reports the ad shown, then closed, through the current
// listener.
package com.unity3d.ads.android;

import android.app.Activity;

public class UnityAds {

    private static volatile IUnityAdsListener listener = null;
    private static volatile boolean fetched = false;
    private static String zone = null;

    /**
     * Ignores the activity, which the Unity Ads SDK switches to for showing ads.
     */
    public static void changeActivity(Activity activity) {
    }

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        fetched = gameId != null && !gameId.isEmpty();
        if(fetched) {
            listener.onFetchCompleted();
        }else {
            listener.onFetchFailed();
        }
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }

    public static boolean canShow() {
        return fetched;
    }

    public static void setZone(String zoneId) {
        zone = zoneId;
    }

    public static void show() {
        IUnityAdsListener current = listener;
        if(!fetched || current == null) {
            return;
        }
        current.onShow();
        current.onVideoStarted();
        // Always reports the video as not skipped, with the last zone set, or null if none was.
        current.onVideoCompleted(zone, false);
        current.onHide();
    }
}

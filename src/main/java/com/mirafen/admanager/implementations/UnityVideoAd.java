/*
 * Adapts the Unity Ads SDK for video ads, with the same flow as the interstitial adapter but its
 * own static flags and the unityVideo_ settings prefix. load starts SDK initialization on the UI
 * thread and then waits in 500 ms steps until a callback clears loading or an ad can be shown. A
 * successful load adds the adapter to AdContext.activeAds and stores the placement for show.
 * Callbacks onShow and onHide report display and close to AdManager, unless the ad was cancelled.
 */
package com.mirafen.admanager.implementations;

import android.app.Activity;

import com.mirafen.AdContext;
import com.mirafen.AdNetwork;
import com.mirafen.admanager.AdManager;
import com.mirafen.admanager.VideoAdapter;
import com.mirafen.util.Logger;
import com.mirafen.util.ThreadUtils;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityVideoAd extends VideoAdapter implements AdNetwork, IUnityAdsListener {

    /**
     * Static display flag for this class, cleared by show and set by onShow; isShowing returns it.
     */
    private static volatile boolean shown = false;
    /**
     * Separate from the interstitial adapter's flag, so this class calls UnityAds.init on its own
     * first load after init().
     */
    private static boolean initialized = false;

    private volatile boolean loading = false;
    private volatile boolean failed = false;
    /**
     * Set by cancel so onHide drops the close notification.
     */
    private boolean cancelled = false;

    private String placement = null;

    /**
     * Clears only the static state; the next load initializes the SDK again.
     */
    public static void init() {
        Logger.log("unity video ad init");
        shown = false;
        initialized = false;
    }

    private void onLoadFailed() {
        Logger.log("unity video ad failed to load");
        loading = false;
        failed = true;
    }

    @Override
    public final void pause() {}

    @Override
    public final boolean load(String placement) {
        final UnityVideoAd listener = this;

        // Reset before the settings checks, so each load on a reused instance starts from a
        // cleared state even when it returns early.
        loading = true;
        failed = false;
        cancelled = false;

        if(AdContext.settings.get("unity_key") == null) {
            Logger.log("unity_key not found");
            return false;
        }

        // For placement "level" this requires a "unityVideo_level" entry besides unity_key.
        if(AdContext.settings.get("unityVideo_" + placement) == null) {
            Logger.log("unity spot id not found");
            return false;
        }

        ((Activity)AdContext.activity).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Executed later on the UI thread; on an exception onLoadFailed clears loading so
                // the polling below stops.
                try {
                    if (!initialized) {
                        UnityAds.changeActivity((Activity) AdContext.activity);
                        UnityAds.init((Activity) AdContext.activity, (String) AdContext.settings.get("unity_key"), listener);
                        initialized = true;
                    }
                }catch(Exception ex) {
                    onLoadFailed();
                }
            }
        });
        // Called on every load so callbacks reach this instance even when initialization was
        // skipped.
        UnityAds.setListener(listener);

        // block until the SDK reports a fetch result or an ad becomes showable
        while(loading && !UnityAds.canShow()) {
            ThreadUtils.sleep(500);
        }

        // A cancel or fetch failure sets failed, so load reports false even when canShow is true.
        if(failed || !UnityAds.canShow()) {
            return false;
        }

        // Added only after a successful load; onHide removes it.
        AdContext.activeAds.add(this);
        this.placement = placement;

        return true;
    }

    @Override
    public final void resume() {
        UnityAds.changeActivity((Activity)AdContext.activity);
    }

    @Override
    public final void show() {
        // Cleared first so isShowing turns true only after onShow fires for this display.
        shown = false;
        UnityAds.setZone(placement);
        UnityAds.show();
    }

    @Override
    public final boolean isShowing() {
        ThreadUtils.sleep(AdContext.pollInterval);
        return shown;
    }

    @Override
    public final void cancel() {
        // Clearing loading releases the wait loop in load, and failed makes it return false.
        cancelled = true;
        loading = false;
        failed = true;
    }

    @Override
    public void onFetchCompleted() {
        Logger.log("unity video ad loaded");
        // Releases the wait loop in load; the result then depends on canShow.
        loading = false;
        failed = false;
    }

    @Override
    public void onFetchFailed() {
        onLoadFailed();
    }

    @Override
    public void onShow() {
        Logger.log("unity video ad shown");
        shown = true;
        AdManager.onAdShown();
    }

    @Override
    public void onHide() {
        Logger.log("unity video ad closed");
        AdContext.activeAds.remove(this);
        if(!cancelled) {
            AdManager.onAdClosed();
        }
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String placementId, boolean completedViewing) {
    }
}

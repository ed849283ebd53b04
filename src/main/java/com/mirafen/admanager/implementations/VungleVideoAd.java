/*
 * Adapts the Vungle publisher SDK for rewarded video ads. load initializes a shared VunglePub on
 * the UI thread if needed, waits in 500 ms steps for the instance and then for a playable ad, and
 * on success adds itself to activeAds and to the SDK's event listeners. show plays an incentivized
 * ad for the stored placement. onAdStart and onAdEnd report display and close to AdManager;
 * onAdEnd also removes the listener, and onVideoView only logs whether the view was completed or
 * skipped.
 */
package com.mirafen.admanager.implementations;

import android.app.Activity;

import com.mirafen.AdContext;
import com.mirafen.AdNetwork;
import com.mirafen.admanager.AdManager;
import com.mirafen.admanager.VideoAdapter;
import com.mirafen.util.Logger;
import com.mirafen.util.ThreadUtils;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleVideoAd extends VideoAdapter implements AdNetwork, EventListener {

    /**
     * Shared by all instances of this class; it is published from the UI thread only after a
     * successful init, and volatile so the polling thread in load sees it.
     */
    private static volatile VunglePub vunglePub = null;

    private volatile boolean loading = false;
    private volatile boolean failed = false;
    private volatile boolean shown = false;
    /**
     * Set by cancel; onAdEnd then skips AdManager.onAdClosed.
     */
    private boolean cancelled = false;

    private String placement = null;

    /**
     * Clears the shared instance so the next load initializes the SDK again.
     */
    public static void init() {
        Logger.log("vungleVideo ad init");
        vunglePub = null;
    }

    /**
     * Reached from init failure, onAdUnavailable and a playable-to-false change; clearing loading
     * ends the waits in load, and failed makes it return false.
     */
    private void onLoadFailed() {
        Logger.log("vungleVideo ad failed to load");
        loading = false;
        failed = true;
    }

    @Override
    public final void pause() {
        vunglePub.onPause();
    }

    @Override
    public final boolean load(String placement) {
        // Reset before the settings checks, so each load starts clean even when it returns early.
        loading = true;
        failed = false;
        cancelled = false;

        if(AdContext.settings.get("vungle_key") == null) {
            Logger.log("vungle_key not found");
            return false;
        }

        // For placement "bonus" this needs a "vungleVideo_bonus" setting; both video and
        // interstitial adapters read the same vungle_key.
        if(AdContext.settings.get("vungleVideo_" + placement) == null) {
            Logger.log("vungleVideo spot id not found");
            return false;
        }

        ((Activity)AdContext.activity).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    if(vunglePub == null) {
                        VunglePub vungle = VunglePub.getInstance();
                        // When init returns false, loading is cleared and vunglePub stays null.
                        if(!vungle.init((Activity)AdContext.activity, (String)AdContext.settings.get("vungle_key"))) {
                            onLoadFailed();
                            return;
                        }
                        vunglePub = vungle;
                    }
                }catch(Exception ex) {
                    onLoadFailed();
                }
            }
        });

        // wait for the SDK to be initialized on the UI thread
        while(vunglePub == null && loading) {
            ThreadUtils.sleep(500);
        }

        // Waits until an ad is playable or loading is cleared.
        while(loading && !vunglePub.isAdPlayable()) {
            ThreadUtils.sleep(500);
        }

        // A cancel or unavailable ad sets failed, so load returns false even when an ad is
        // playable.
        if(failed || !vunglePub.isAdPlayable()) {
            return false;
        }

        AdContext.activeAds.add(this);
        // Listener registration follows a successful load; onAdEnd undoes it.
        vunglePub.addEventListeners(this);
        this.placement = placement;

        return true;
    }

    @Override
    public final void resume() {
        vunglePub.onResume();
    }

    @Override
    public final void show() {
        shown = false;

        AdConfig adConfig = new AdConfig();
        adConfig.setPlacement(placement);
        // Marks the view as incentivized, unlike the interstitial adapter, which passes false.
        adConfig.setIncentivized(true);
        vunglePub.playAd(adConfig);
    }

    @Override
    public final boolean isShowing() {
        ThreadUtils.sleep(AdContext.pollInterval);
        return shown;
    }

    @Override
    public final void cancel() {
        // Clearing loading ends both waits in load; failed makes it return false, and cancelled
        // silences the close notification.
        synchronized(this) {
            cancelled = true;
            loading = false;
            failed = true;
        }
    }

    @Override
    public void onAdStart() {
        Logger.log("vungleVideo ad shown");
        shown = true;
        AdManager.onAdShown();
    }

    @Override
    public void onAdEnd(boolean wasSuccessfulView) {
        Logger.log("vungleVideo ad closed");
        AdContext.activeAds.remove(this);
        // Null-checked because init() may have cleared the shared instance before the ad ends.
        if(vunglePub != null) {
            vunglePub.removeEventListeners(this);
        }
        if(!cancelled) {
            AdManager.onAdClosed();
        }
    }

    @Override
    public void onAdUnavailable(String message) {
        onLoadFailed();
    }

    @Override
    public void onAdPlayableChanged(boolean isAdPlayable) {
        // True completes a pending load; false takes the failure path.
        if(isAdPlayable) {
            Logger.log("vungleVideo ad loaded");
            loading = false;
            failed = false;
        }else {
            onLoadFailed();
        }
    }

    @Override
    public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
        // Only logs: a completed view logs a reward event, a skipped view a skip event, and
        // without AdManager.instance a warning instead; no AdManager method is called.
        if (isCompletedView) {
            if (AdManager.instance != null) {
                Logger.log("onRewardUserEvent");
            }
            else {
                Logger.log("Admanager Instance not created!!! AdManager events will not be received");
            }
        }
        else {
            if (AdManager.instance != null) {
                Logger.log("onSkipUserEvent");
            }
            else {
                Logger.log("Admanager Instance not created!!! AdManager events will not be received");
            }
        }
    }
}

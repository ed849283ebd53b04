/*
 * Keeps ad requests to one at a time on a worker thread. start refuses while isBusy, otherwise it
 * runs tryNetworks, which builds each network's adapter with create, loads it under a timer and
 * shows the first that loads in time. showing is set by the worker and cleared by onAdClosed or a
 * start timeout, and worker is read by isBusy; both are volatile because the worker writes them
 * while other threads read them. init must run before any request.
 */
package com.mirafen.admanager;

import com.mirafen.AdContext;
import com.mirafen.AdNetwork;
import com.mirafen.admanager.implementations.UnityInterstitialAd;
import com.mirafen.admanager.implementations.UnityVideoAd;
import com.mirafen.admanager.implementations.VungleInterstitialAd;
import com.mirafen.admanager.implementations.VungleVideoAd;
import com.mirafen.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows ads for the game. showInterstitial/showVideo try the networks that the settings list under
 * interstitial_order/video_order, in order, on a worker thread, and show the first one that loads.
 * The worker calls load, then show, then polls isShowing until the ad has started. From the show
 * until the ad reports its close, showing is true and the game stays paused.
 */
public class AdManager {

    /**
     * Set only by init; the constructor is private.
     */
    public static AdManager instance = null;

    /**
     * True from the moment an ad is about to show until it closes. The game skips its update
     * while it is set.
     */
    public static volatile boolean showing = false;

    /**
     * A load that takes longer is cancelled, so it returns false and the next network is tried.
     */
    public static long loadTimeout = 10000;

    /**
     * The thread of the latest request, or null before the first.
     */
    private static volatile Thread worker = null;

    private AdManager() {}

    /**
     * Resets the adapters and forgets any ad of an earlier start. The launcher calls it once,
     * after AdContext.load.
     */
    public static void init() {
        instance = new AdManager();
        showing = false;
        // Clears ads left from an earlier start before the adapters are reset.
        AdContext.activeAds.clear();
        UnityInterstitialAd.init();
        UnityVideoAd.init();
        VungleInterstitialAd.init();
        VungleVideoAd.init();
    }

    /**
     * Returns false, and shows nothing, while another request or ad is still running.
     */
    public static boolean showInterstitial(String placement) {
        return start(false, placement);
    }

    public static boolean showVideo(String placement) {
        return start(true, placement);
    }

    /**
     * True while a request is loading or its ad shows. A host that drives the main looper itself
     * keeps running it while this is true, since load() waits for the SDK init posted there.
     */
    public static boolean isBusy() {
        // One read of the volatile field, so the null check and isAlive test the same thread.
        Thread current = worker;
        return showing || (current != null && current.isAlive());
    }

    public static void onAdShown() {
        Logger.log("ad manager: ad shown");
    }

    public static void onAdClosed() {
        Logger.log("ad manager: ad closed");
        showing = false;
    }

    /**
     * Forwarded from the activity's onPause/onResume to the ads that are loaded or showing.
     */
    public static void pause() {
        for(AdNetwork ad : AdContext.activeAds) {
            ad.pause();
        }
    }

    public static void resume() {
        for(AdNetwork ad : AdContext.activeAds) {
            ad.resume();
        }
    }

    /**
     * Synchronized so two callers cannot both pass isBusy and start two workers.
     */
    private static synchronized boolean start(final boolean video, final String placement) {
        if(isBusy()) {
            Logger.log("ad manager: busy, no ad for " + placement);
            return false;
        }
        worker = new Thread(new Runnable() {
            @Override
            public final void run() {
                tryNetworks(video, placement);
            }
        }, "ads");
        // A daemon thread does not keep the program alive if it exits during a load.
        worker.setDaemon(true);
        worker.start();
        return true;
    }

    private static void tryNetworks(boolean video, String placement) {
        // The value must be a String of comma-separated names: "unity, vungle" tries unity first,
        // then vungle, with spaces trimmed.
        Object order = AdContext.settings.get(video ? "video_order" : "interstitial_order");
        if(order == null) {
            Logger.log("ad manager: no network order in the settings");
            return;
        }
        for(String name : ((String)order).split(",")) {
            final AdNetwork ad = create(name.trim(), video);
            if(ad == null) {
                Logger.log("ad manager: unknown network " + name);
                continue;
            }
            TimerTask timeout = new TimerTask() {
                @Override
                public final void run() {
                    Logger.log("ad manager: load timed out");
                    ad.cancel();
                }
            };
            // A daemon timer per attempt; cancelling it ends its thread whether or not the timeout
            // ran.
            Timer timer = new Timer(true);
            timer.schedule(timeout, loadTimeout);
            boolean loaded = ad.load(placement);
            // false when the timeout has already cancelled the ad
            boolean inTime = timeout.cancel();
            timer.cancel();
            // A load that succeeds after the timeout has fired is not shown; the next network is
            // tried instead.
            if(loaded && inTime) {
                Logger.log("ad manager: showing " + name + (video ? " video " : " interstitial ") + placement);
                // Set before show so the game pauses before the ad appears.
                showing = true;
                ad.show();
                // Each isShowing() call waits AdContext.pollInterval. An ad that has not started
                // within loadTimeout releases the game.
                long end = System.currentTimeMillis() + loadTimeout;
                // Stops when the ad reports it is showing, when onAdClosed clears showing, or at
                // the deadline.
                while(showing && !ad.isShowing()) {
                    if(System.currentTimeMillis() > end) {
                        Logger.log("ad manager: " + name + " did not show");
                        showing = false;
                    }
                }
                // After one network gets to show, no other is tried, even if its ad never started.
                return;
            }
        }
        // Reached only when every listed network was unknown, failed to load or loaded too late.
        Logger.log("ad manager: no network had an ad for " + placement);
    }

    /**
     * Names must match exactly after trimming; the flag picks the video or interstitial adapter.
     */
    private static AdNetwork create(String name, boolean video) {
        if(name.equals("unity")) {
            return video ? new UnityVideoAd() : new UnityInterstitialAd();
        }
        if(name.equals("vungle")) {
            return video ? new VungleVideoAd() : new VungleInterstitialAd();
        }
        return null;
    }
}

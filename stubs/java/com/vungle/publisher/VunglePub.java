// Plain stand-in for the old Vungle publisher SDK, which is not served: only the members the game
// calls, and no network. init makes an ad playable and reports it to the added listeners; with a
// null or empty app id it returns false and reports the ad unavailable. playAd, whatever its
// config, reports the ad started, viewed to the end, then ended, to the added listeners.
package com.vungle.publisher;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {

    private static final VunglePub instance = new VunglePub();

    private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private volatile boolean playable = false;

    public static VunglePub getInstance() {
        return instance;
    }

    public boolean init(Activity activity, String appId) {
        playable = appId != null && !appId.isEmpty();
        for(EventListener listener : listeners) {
            if(playable) {
                listener.onAdPlayableChanged(true);
            }else {
                listener.onAdUnavailable("no app id");
            }
        }
        return playable;
    }

    /**
     * Does nothing, where the SDK ties its playback to the activity lifecycle.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void addEventListeners(EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListeners(EventListener listener) {
        listeners.remove(listener);
    }

    public void playAd(AdConfig config) {
        if(!playable) {
            return;
        }
        // iterates over a snapshot, so a listener may remove itself in onAdEnd
        for(EventListener listener : listeners) {
            listener.onAdStart();
            // Always reports a fixed 1000 ms video, watched to the end.
            listener.onVideoView(true, 1000, 1000);
            listener.onAdEnd(true);
        }
    }
}

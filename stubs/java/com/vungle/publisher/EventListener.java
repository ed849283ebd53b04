// Plain stand-in for the old Vungle publisher SDK, which is not served: only the members the game
// calls. Its callbacks come from the stand-in VunglePub.
package com.vungle.publisher;

public interface EventListener {

    void onAdStart();

    void onAdEnd(boolean wasSuccessfulView);

    void onAdUnavailable(String message);

    void onAdPlayableChanged(boolean isAdPlayable);

    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
}

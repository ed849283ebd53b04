/*
 * Lets AdManager drive every network alike: load for a placement, show, poll isShowing(), cancel,
 * pause and resume.
 */
package com.mirafen;

/**
 * One ad of one network, as AdManager and AdContext.activeAds see it. load() blocks until the
 * network reports a result and returns true when an ad can be shown; cancel() makes a pending
 * load() return false.
 */
public interface AdNetwork {

    boolean load(String placement);

    void show();

    boolean isShowing();

    void cancel();

    void pause();

    void resume();
}

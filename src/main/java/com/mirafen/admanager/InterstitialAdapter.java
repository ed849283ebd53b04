package com.mirafen.admanager;

import com.mirafen.AdNetwork;

/**
 * Base of the interstitial adapters; AdManager.showInterstitial tries them. The members are those
 * of AdNetwork.
 */
public abstract class InterstitialAdapter implements AdNetwork {
}

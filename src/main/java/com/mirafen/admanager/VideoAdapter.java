package com.mirafen.admanager;

import com.mirafen.AdNetwork;

/**
 * Base of the video adapters; AdManager.showVideo tries them. The members are those of AdNetwork.
 */
public abstract class VideoAdapter implements AdNetwork {
}

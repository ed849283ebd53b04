package com.brivetia.namlun;

/**
 * Static field shared app-wide; null until setAdsId assigns it.
 */
class UnityAdsProperties {

    // Unity Ads game ID.
    public static String UNITY_ADS_GAME_ID;
}

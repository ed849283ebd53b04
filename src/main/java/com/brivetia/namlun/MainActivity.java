/*
 * Starts the game through its base activity, notifies AppRater on each creation, and stores a
 * supplied ads key.
 */
package com.brivetia.namlun;

import android.os.Bundle;

import com.mirafen.newgameproject.android.AndroidLauncher;

public class MainActivity extends AndroidLauncher {
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRater.app_launched(this);
    }
    
    
   
	 public void setAdsId(String key)
	 {
	 	// An assignment yields its assigned value, so the key goes into both the static field and
	 	// the settings map.
	 	com.mirafen.AdContext.settings.put("unity_key", UnityAdsProperties.UNITY_ADS_GAME_ID = key);
	 
	 }
}

/*
 * Static state the ad code reads: load fills settings from a properties asset and keeps the
 * activity, activeAds lists the ads now up, and pollInterval paces the isShowing() checks.
 */
package com.mirafen;

import android.app.Activity;

import com.mirafen.util.Logger;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the ad classes share: the settings (keys, placement entries, network order), the activity
 * the SDKs run in, the ads that loaded and have not closed yet, and the delay of each isShowing()
 * poll.
 */
public class AdContext {

    public static final String SETTINGS_FILE = "ads.properties";

    /**
     * Values are the Strings read from the asset, typed Object; a file entry replaces one already
     * stored under the same key.
     */
    public static Map<String, Object> settings = new HashMap<String, Object>();
    public static Activity activity = null;
    /**
     * Copy-on-write, so the list can be walked while ads are added or removed.
     */
    public static List<AdNetwork> activeAds = new CopyOnWriteArrayList<AdNetwork>();
    public static long pollInterval = 100;

    /**
     * Sets the activity and adds the entries of the asset SETTINGS_FILE to the settings. The
     * launcher calls it in onCreate, before AdManager.init().
     */
    public static void load(Activity activity) {
        AdContext.activity = activity;
        Properties file = new Properties();
        try {
            InputStream in = activity.getAssets().open(SETTINGS_FILE);
            try {
                file.load(in);
            }finally {
                in.close();
            }
        }catch(Exception ex) {
            // When the asset cannot be opened, the failure is only logged, nothing is added, and
            // load still returns normally.
            Logger.log(SETTINGS_FILE + " not read: " + ex);
        }
        for(String name : file.stringPropertyNames()) {
            settings.put(name, file.getProperty(name));
        }
    }
}

package com.cyreno.autochanger.listeners;

/**
 * Told by AdManager.loadAd of each native ad that loaded, with "facebook" or "google".
 */
public interface AdLoadListener {
    void onAdLoaded(boolean adLoaded, String adType);
}

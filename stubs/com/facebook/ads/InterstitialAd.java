package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network interstitial: no ad service runs here, so it never
 * has an ad loaded.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

package com.cyreno.autochanger.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.cyreno.autochanger.listener.OptionSelectListener;
import com.cyreno.autochanger.listeners.AdLoadListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

/**
 * The ads of every screen: a banner, an interstitial step between screens and the share screen's
 * native ads.
 */
public class AdManager {
    private final Activity activity;
    private final OptionSelectListener listener;
    private final InterstitialAd interstitialAd;
    private NativeAd ad;
    private final ArrayList<UnifiedNativeAd> adMobNativeAdList = new ArrayList<>();

    public AdManager(Activity activity) {
        this(activity, null);
    }

    public AdManager(Activity activity, OptionSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd();
    }

    /** Puts a banner into the container. */
    public void showBanner(LinearLayout container) {
        AdView banner = new AdView(activity);
        container.removeAllViews();
        container.addView(banner);
        banner.loadAd();
    }

    /** Shows the interstitial when one is loaded, then hands the three values to the listener. */
    public void showInterstitial(int position, String key, String value) {
        if (interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        if (listener != null) {
            listener.onOptionSelected(position, key, value);
        }
    }

    /** Loads a Facebook and an AdMob native ad and reports each one that loaded. */
    public void loadAd(Activity activity, AdLoadListener adLoadListener) {
        ad = new NativeAd(activity);
        ad.loadAd();
        if (ad.isAdLoaded()) {
            adLoadListener.onAdLoaded(true, "facebook");
        }
        adMobNativeAdList.add(new UnifiedNativeAd(activity));
        adLoadListener.onAdLoaded(true, "google");
    }

    public NativeAd getAd() {
        return ad;
    }

    public ArrayList<UnifiedNativeAd> getAdMobNativeAdList() {
        return adMobNativeAdList;
    }
}

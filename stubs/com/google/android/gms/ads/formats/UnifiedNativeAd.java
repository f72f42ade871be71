package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads unified native ad: no ad service runs here, so it holds plain
 * placeholder text under the one-letter members that the share screen calls.
 */
public class UnifiedNativeAd {
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(Context context) {
    }

    /** Releases the ad. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        return "Sample advertiser";
    }

    /** Body. */
    public String c() {
        return "Native ad stand-in: no ad service runs here.";
    }

    /** Call to action. */
    public String d() {
        return "Open";
    }

    /** Headline. */
    public String e() {
        return "Sample ad";
    }

    /** Icon. */
    public NativeAd.Image f() {
        return new NativeAd.Image() {
            @Override
            public Drawable a() {
                return new ColorDrawable(Color.rgb(52, 168, 83));
            }
        };
    }

    /** Price. */
    public String i() {
        return "Free";
    }

    /** Star rating. */
    public Double j() {
        return 4.0;
    }

    /** Store. */
    public String k() {
        return "Store";
    }

    public VideoController l() {
        return videoController;
    }
}

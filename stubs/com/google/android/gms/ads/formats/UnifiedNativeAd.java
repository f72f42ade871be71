package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * Stand-in for the Google Mobile Ads unified native ad: no ad service runs here, so it holds plain
 * placeholder text in the members that the share screen calls.
 */
public class UnifiedNativeAd {
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(Context context) {
    }

    public void destroy() {
    }

    public String getAdvertiser() {
        return "Sample advertiser";
    }

    public String getBody() {
        return "Native ad stand-in: no ad service runs here.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getHeadline() {
        return "Sample ad";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.rgb(52, 168, 83));
            }
        };
    }

    public String getPrice() {
        return "Free";
    }

    public Double getStarRating() {
        return 4.0;
    }

    public String getStore() {
        return "Store";
    }

    public VideoController getVideoController() {
        return videoController;
    }
}

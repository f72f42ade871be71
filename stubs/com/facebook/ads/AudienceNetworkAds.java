package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK's start-up call: ad services are not run here.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}

package com.cyreno.autochanger.autum.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the app's referral service, which can't be had here: it answers from a code kept in
 * the app's SharedPreferences ("referral", key "code"), and has none unless one was stored.
 */
public class ReferralHelper {
    private final SharedPreferences preferences;

    public ReferralHelper(Activity activity) {
        preferences = activity.getSharedPreferences("referral", Context.MODE_PRIVATE);
    }

    public boolean hasReferralCode() {
        return getReferralCode() != null;
    }

    public String getReferralCode() {
        return preferences.getString("code", null);
    }
}

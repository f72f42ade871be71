package com.cyreno.autochanger.listener;

/**
 * Told by AdManager which step the user chose, once its interstitial step is over.
 */
public interface OptionSelectListener {
    void onOptionSelected(int position, String key, String value);
}

package com.isseiaoki.simplecropview;

import com.cyreno.autochanger.callback.CropCallback;

/** Placeholder until the crop view stand-in lands. */
public class CropRequest {
    public void execute(CropCallback callback) {
    }
}

package com.cyreno.autochanger.callback;

import android.graphics.Bitmap;

/**
 * Receives the result of a crop request.
 */
public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}

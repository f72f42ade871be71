package com.isseiaoki.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * Stand-in for SimpleCropView's crop request: crops a CropImageView's frame out of the image at a
 * Uri, on the calling thread, and hands the bitmap to the callback.
 */
public class CropRequest {
    private final CropImageView view;
    private final Uri uri;

    CropRequest(CropImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    public void execute(CropCallback callback) {
        Bitmap cropped;
        try {
            cropped = view.cropImage(uri);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(cropped);
    }
}

package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

/**
 * Stand-in for SimpleCropView's LoadRequest: loads the image at a Uri into a CropImageView, on the
 * calling thread, and reports to the callback.
 */
public class LoadRequest {
    private final CropImageView view;
    private final Uri uri;
    private boolean thumbnail;

    LoadRequest(CropImageView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    /** When true, a large image is shown sampled down to about the screen's size. */
    public LoadRequest useThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public void execute(LoadCallback callback) {
        try {
            view.loadImage(uri, thumbnail);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess();
    }
}

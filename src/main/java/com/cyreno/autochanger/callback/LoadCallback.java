package com.cyreno.autochanger.callback;

/**
 * Receives the result of loading an image into the crop view.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}

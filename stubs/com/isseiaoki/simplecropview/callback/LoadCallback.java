package com.isseiaoki.simplecropview.callback;

/**
 * Stand-in for SimpleCropView's load callback: receives the result of loading an image into the
 * crop view.
 */
public interface LoadCallback {
    void onSuccess();

    void onError(Throwable e);
}

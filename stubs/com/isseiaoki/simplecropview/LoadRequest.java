package com.isseiaoki.simplecropview;

import com.cyreno.autochanger.callback.LoadCallback;

/** Placeholder until the crop view stand-in lands. */
public class LoadRequest {
    public LoadRequest useThumbnail(boolean useThumbnail) {
        return this;
    }

    public void execute(LoadCallback callback) {
    }
}

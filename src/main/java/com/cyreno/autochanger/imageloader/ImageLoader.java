package com.cyreno.autochanger.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Placeholder until the share screen lands. */
public class ImageLoader {
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(File file) {
        return this;
    }

    public void into(ImageView view) {
    }
}

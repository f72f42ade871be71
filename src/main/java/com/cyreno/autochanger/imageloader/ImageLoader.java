package com.cyreno.autochanger.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows an image file in an ImageView, decoded no larger than the view needs.
 */
public class ImageLoader {
    /** Longest side decoded while the view has no size yet. */
    private static final int MAX_SIZE = 1080;
    private File file;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(File file) {
        this.file = file;
        return this;
    }

    /** Decodes the file scaled down to the view and shows it; a missing file leaves the view empty. */
    public void into(ImageView view) {
        if (file == null || !file.isFile()) {
            view.setImageDrawable(null);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int width = view.getWidth() > 0 ? view.getWidth() : MAX_SIZE;
        int height = view.getHeight() > 0 ? view.getHeight() : MAX_SIZE;
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        view.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
    }
}

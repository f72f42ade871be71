package com.isseiaoki.simplecropview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Placeholder until the crop view stand-in lands. */
public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees { ROTATE_90D, ROTATE_M90D }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialFrameScale(float scale) {
    }

    public void setMinFrameSizeInDp(int dp) {
    }

    public void setCropMode(CropMode mode) {
    }

    public void rotateImage(RotateDegrees degrees) {
    }

    public void a(int ratioX, int ratioY) {
    }

    public LoadRequest b(Uri uri) {
        return new LoadRequest();
    }

    public CropRequest a(Uri uri) {
        return new CropRequest();
    }
}

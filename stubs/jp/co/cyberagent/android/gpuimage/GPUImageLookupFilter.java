package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Placeholder until the GPUImage stand-in lands. */
public class GPUImageLookupFilter {
    public void setBitmap(Bitmap bitmap) {
    }
}

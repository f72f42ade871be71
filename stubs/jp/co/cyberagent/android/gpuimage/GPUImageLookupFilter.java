package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage's lookup filter (an OpenGL shader): it only holds the lookup table that
 * {@link GPUImage} applies on the CPU.
 */
public class GPUImageLookupFilter {
    /** A 512×512 table of 8×8 tiles of 64×64 cells. */
    Bitmap table;

    public void setBitmap(Bitmap bitmap) {
        table = bitmap;
    }
}

package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for GPUImage, an OpenGL renderer: no GL runs here, so the lookup filter is applied on
 * the CPU, reading the table as the lookup shader does (nearest cell, no blending).
 */
public class GPUImage {
    private Bitmap image;
    private GPUImageLookupFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageLookupFilter filter) {
        this.filter = filter;
    }

    /**
     * Maps each pixel through the table: blue (0..63) picks the tile, column b % 8 and row b / 8;
     * red picks the x and green the y of the cell within the tile. Alpha is kept.
     */
    public Bitmap getBitmapWithFilterApplied() {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] table = new int[512 * 512];
        filter.table.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = cell(p >> 16), g = cell(p >> 8), b = cell(p);
            int x = (b % 8) * 64 + r, y = (b / 8) * 64 + g;
            pixels[i] = (p & 0xFF000000) | (table[y * 512 + x] & 0xFFFFFF);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A 0..255 channel to its nearest of 64 cells. */
    private static int cell(int channel) {
        return ((channel & 0xFF) * 63 + 127) / 255;
    }
}

package com.cyreno.autochanger.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyreno.autochanger.R;

import java.io.File;
import java.io.InputStream;

/**
 * What the screens hand on to each other: the picked and cropped photo, the cut-out, the picture
 * being edited and the saved file.
 */
public class AppConstants {
    /** The picked photo, and a second copy of it that edits leave intact. */
    public static Bitmap bitmap;
    public static Bitmap originalBitmap;
    /** The picked photo's Uri; after the crop, the Uri of the saved crop. */
    public static Uri croppedUri;
    public static Bitmap croppedBitmap;
    /** The eraser's cut-out, shown over the new background. */
    public static Bitmap sourceBitmap;
    /** The picture the editor and the auto blur screen work on. */
    public static Bitmap sharedImage;
    /** The editor's capture of photo and stickers, as saved. */
    public static Bitmap sharedBitmap;
    /** The image the share screen shows and shares. */
    public static File savedImageFile;
    /** "1" while the auto blur screen was opened by the editor and owes it a result. */
    public static String autoBlurFlag = "0";
    /** Thumbnails of the effects, index i for lookupFliter/amatorka_i.png. */
    public static int[] lookupResIds = {
            R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
            R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7,
            R.drawable.effect_8, R.drawable.effect_9, R.drawable.effect_10, R.drawable.effect_11,
            R.drawable.effect_12, R.drawable.effect_13, R.drawable.effect_14, R.drawable.effect_15,
            R.drawable.effect_16, R.drawable.effect_17, R.drawable.effect_18, R.drawable.effect_19,
            R.drawable.effect_20};

    /** Decodes an image of the app's assets; null when it can't be read. */
    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets ready for a sticker or text screen: makes the folder that text stickers are written
     * into, empty of the earlier ones (the editor decoded them already), and returns it.
     */
    public static File prepare(Context context) {
        File folder = new File(context.getCacheDir(), "stickers");
        folder.mkdirs();
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        return folder;
    }
}

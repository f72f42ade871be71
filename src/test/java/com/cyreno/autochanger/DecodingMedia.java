package com.cyreno.autochanger;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow, set in robolectric.properties: decodes a picked image as a device does, where
 * Robolectric's own getBitmap gives a blank one.
 */
@Implements(MediaStore.Images.Media.class)
public class DecodingMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
        return BitmapFactory.decodeStream(resolver.openInputStream(uri));
    }
}

/*
 * Tests the share screen, which reads its image from AppConstants.savedImageFile. A red JPEG
 * written to the save folder must be shown decoded and sent through a chooser as a content URI
 * with the same bytes. Three buttons must each aim the send at a fixed package, one ad view must
 * fill the container, and back must finish the screen. With no saved file, the preview has no
 * drawable.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MokalvuActivityTest {
    @Test
    public void showsAndSharesTheSavedImage() throws Exception {
        // Same folder that the editor's save writes to; mkdirs makes it if it is missing.
        File file = new File(Environment.getExternalStorageDirectory(), "ChangeBackGroundAutoBlur/x.jpg");
        file.getParentFile().mkdirs();
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, so the checks below use a threshold instead of exact red.
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AppConstants.savedImageFile = file;
        MokalvuActivity share = Flow.open(MokalvuActivity.class, new Intent());
        Flow.shot(share.getWindow().getDecorView(), "share");

        // The cast throws unless the preview holds a BitmapDrawable, so the width check also pins
        // that type.
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.img_share)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertTrue(Color.red(shown.getPixel(20, 15)) > 200);

        share.findViewById(R.id.img_all_share).performClick();
        // Flow.next returns the chooser; the real send intent is inside it as EXTRA_INTENT.
        Intent send = Flow.next(share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // No package, so any app that takes image/jpeg can receive the plain share.
        assertNull(send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(share.getString(R.string.app_name)));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(uri.toString().startsWith("content://com.cyreno.autochanger.provider/"));
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            // Reading through the resolver must give the file's exact bytes, so the provider
            // serves the saved file unchanged.
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        // Buttons and package names pair by index, so both arrays must keep the same order and
        // length.
        int[] ids = {R.id.img_fb, R.id.img_insta, R.id.img_whatapp};
        String[] apps = {"com.facebook.katana", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < ids.length; i++) {
            share.findViewById(ids[i]).performClick();
            assertEquals(apps[i], ((Intent) Flow.next(share).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        }

        LinearLayout ads = share.findViewById(R.id.native_ad_container);
        // One inflated ad view whose headline is "Sample ad".
        assertEquals(1, ads.getChildCount());
        assertEquals("Sample ad", ((TextView) ads.findViewById(R.id.ad_headline)).getText().toString());

        share.findViewById(R.id.imgBack).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void noSavedFileLeavesThePreviewEmpty() {
        // Cleared so no file from another test leaks into this one.
        AppConstants.savedImageFile = null;
        MokalvuActivity share = Flow.open(MokalvuActivity.class, new Intent());
        assertNull(((ImageView) share.findViewById(R.id.img_share)).getDrawable());
    }
}

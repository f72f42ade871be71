/*
 * Tests the crop screen on a 400x300 photo, red on the left and white on the right, picked through
 * a home screen button. Each test clicks frame or rotate buttons, then done() taps Done, advances
 * the clock past the delayed save and decodes the crop from one fixed file. The checks cover size,
 * aspect and sample pixels, and the next screen: start leads to the eraser screen with the file's
 * URI and album leads to auto blur. An unreadable photo must leave the screen up with no file
 * written.
 */
package com.cyreno.autochanger.Auto_cropActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyreno.autochanger.AutoBlur.AutoBlurMainActivity;
import com.cyreno.autochanger.Auto_editor.AutoChangerMainActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoCropActivityTest {
    private File photo;
    /**
     * done() reads this one path after every crop, so each check sees the crop just saved.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Temp/Image_1.png");

    /** A 400x300 photo, red on the left half, white on the right. */
    @Before
    public void setUp() throws Exception {
        // Storage is marked mounted so the crop can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        // Clipped to the right half, so drawColor turns only x 200..399 white.
        c.clipRect(200, 0, 400, 300);
        c.drawColor(Color.WHITE);
        photo = Flow.png(b, "photo");
    }

    /**
     * Buttons are clicked in the order given, before Done.
     */
    private AutoCropActivity open(int home, int... buttons) {
        AutoCropActivity crop = Flow.open(AutoCropActivity.class, Flow.pickFromHome(home, photo));
        for (int id : buttons) {
            crop.findViewById(id).performClick();
        }
        return crop;
    }

    /** Taps Done, waits for the delayed save and returns the saved crop. */
    private Bitmap done(AutoCropActivity crop) {
        crop.findViewById(R.id.buttonDone).performClick();
        // Two seconds of clock lets the save that Done posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return BitmapFactory.decodeFile(saved.getPath());
    }

    @Test
    public void squareCropOpensEraserFromStartAndAutoBlurFromAlbum() throws Exception {
        AutoCropActivity crop = open(R.id.rl_start, R.id.button1_1);
        Flow.shot(crop.getWindow().getDecorView(), "crop");
        Bitmap out = done(crop);
        // Square side is 225, three quarters of the limiting height 300. Centred in width 400 it
        // starts at 87.5, so x 10 maps to about 97 (red) and x 214 to about 302 (white).
        assertEquals(225, out.getWidth());
        assertEquals(225, out.getHeight());
        assertEquals(Color.RED, out.getPixel(10, 112));
        assertEquals(Color.WHITE, out.getPixel(214, 112));
        Intent next = Flow.next(crop);
        assertEquals(AutoChangerMainActivity.class.getName(), next.getComponent().getClassName());
        // IMAGE_PATH carries the saved file's URI as a string.
        assertEquals(Uri.fromFile(saved).toString(), next.getStringExtra("IMAGE_PATH"));
        crop = open(R.id.rl_album, R.id.button1_1);
        done(crop);
        assertEquals(AutoBlurMainActivity.class.getName(), Flow.next(crop).getComponent().getClassName());
    }

    /** Each frame: its ratio, 3/4 of the photo on the side that limits it, opaque corners. */
    @Test
    public void frameButtonsCropTheirRatios() {
        int[] ids = {R.id.buttonFitImage, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9,
                R.id.buttonCustom, R.id.buttonFree, R.id.buttonShowCircleButCropAsSquare};
        // Ratios pair with ids by index: Fit and Free keep the photo's 4:3, Custom gives 7:5 and
        // the circle-shown button crops a square.
        float[] ratios = {4 / 3f, 3 / 4f, 4 / 3f, 9 / 16f, 16 / 9f, 7 / 5f, 4 / 3f, 1};
        for (int i = 0; i < ids.length; i++) {
            Bitmap out = done(open(R.id.rl_start, ids[i]));
            assertEquals(ratios[i], (float) out.getWidth() / out.getHeight(), 0.01f);
            // Worked for 9:16: height 225 gives width about 127, so 127/400 is 0.32 and 225/300 is
            // 0.75, and the max is 0.75.
            assertEquals(0.75f, Math.max(out.getWidth() / 400f, out.getHeight() / 300f), 0.01f);
            // Rectangle frames keep the corner opaque, while the circle test expects alpha 0
            // there.
            assertEquals(255, Color.alpha(out.getPixel(0, 0)));
        }
    }

    @Test
    public void circleClearsCornersAndRotateTurnsThePhoto() {
        Bitmap out = done(open(R.id.rl_start, R.id.buttonCircle));
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(10, 112));
        // Turned right, the red left half comes on top; turned left, at the bottom.
        out = done(open(R.id.rl_start, R.id.buttonRotateRight));
        // Turned, the photo is 300x400, so the 3:4 crop is 225 by 300 (0.75 of 300 and of 400).
        assertEquals(225, out.getWidth());
        assertEquals(300, out.getHeight());
        assertEquals(Color.RED, out.getPixel(112, 5));
        assertEquals(Color.WHITE, out.getPixel(112, 295));
        out = done(open(R.id.rl_start, R.id.buttonRotateLeft));
        assertEquals(Color.WHITE, out.getPixel(112, 5));
    }

    /** Load and crop fail into the screen's callbacks; nothing opens or closes. */
    @Test
    public void unreadablePhotoKeepsTheScreenUp() {
        // The intent is built before the file is deleted, so it points at a photo that is gone.
        Intent intent = Flow.pickFromHome(R.id.rl_start, photo);
        photo.delete();
        AutoCropActivity crop = Flow.open(AutoCropActivity.class, intent);
        done(crop);
        assertFalse(crop.isFinishing());
        // Only the home screen's chooser is left.
        assertEquals(Intent.ACTION_CHOOSER, Flow.next(crop).getAction());
        // No crop was written to the fixed path.
        assertFalse(saved.exists());
    }
}

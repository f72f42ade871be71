/*
 * Tests the blur screen, which takes its input through the static fields AppConstants.autoBlurFlag
 * and sharedImage. The tests check that the opened result is blurred to greys, that a brush touch
 * brings back sharp pixels that survive strength changes, and where Done goes for flag "0" and
 * flag "1". The statics carry over between tests and screens, so each test sets the flag before
 * anything opens the activity.
 */
package com.cyreno.autochanger.AutoBlur;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoBlurMainActivityTest {

    /** 200x200 black and white vertical stripes, 20 px wide, black first. */
    static Bitmap stripes() {
        // Index i walks the rows, giving x = i % 200 and y = i / 200; because 200 is a multiple of
        // 40, i % 40 equals x % 40, so every row is alike. For example, x 110 gives 30 (white) and
        // x 98 gives 18 (black).
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 40000; i++) b.setPixel(i % 200, i / 200, i % 40 < 20 ? Color.BLACK : Color.WHITE);
        return b;
    }

    /**
     * Both statics are set before Flow.open, because the activity is created inside that call.
     */
    static AutoBlurMainActivity open(String flag) {
        AppConstants.autoBlurFlag = flag;
        AppConstants.sharedImage = stripes();
        return Flow.open(AutoBlurMainActivity.class, new Intent());
    }

    /**
     * The coordinates are in bitmap pixels of the result. For black, white and grey pixels the red
     * channel is the brightness.
     */
    static int red(AutoBlurMainActivity a, int x, int y) {
        return Color.red(a.result.getPixel(x, y));
    }

    @Test
    public void albumPhotoThroughCropIsBlurredAndDoneOpensEditor() throws Exception {
        // With flag "0", Done opens the editor, where "1" in the next test returns a result
        // instead.
        AppConstants.autoBlurFlag = "0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AutoCropActivity crop = Flow.open(AutoCropActivity.class, Flow.pickFromHome(R.id.rl_album, Flow.png(stripes(), "stripes")));
        crop.findViewById(R.id.buttonDone).performClick();
        // Moves the main looper clock on two seconds so the save that Done posts runs before the
        // next intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Flow.next(crop);
        assertEquals(AutoBlurMainActivity.class.getName(), next.getComponent().getClassName());
        AutoBlurMainActivity blur = Flow.open(AutoBlurMainActivity.class, next);
        boolean grey = false;
        // A pixel counts as grey when its red value lies in 41..215. Unblurred stripes are only 0
        // or 255, so one such pixel on the middle row shows that the neighbouring stripes were
        // mixed.
        for (int x = 0; x < blur.width; x++) grey |= Math.abs(red(blur, x, blur.height / 2) - 128) < 88;
        assertTrue(grey);
        blur.findViewById(R.id.tv_done).performClick();
        assertEquals(EditingActivity.class.getName(), Flow.next(blur).getComponent().getClassName());
        // assertSame checks that the editor is handed the very same bitmap object, not a copy.
        assertSame(blur.result, AppConstants.sharedImage);
    }

    @Test
    public void fromEditorDoneReturnsResultAndClearsFlag() {
        AutoBlurMainActivity blur = open("1");
        blur.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
        assertEquals("0", AppConstants.autoBlurFlag);
        assertTrue(blur.isFinishing());
    }

    @Test
    public void brushKeepsSharpAcrossStrengthsAndHigherStrengthBlursMore() throws Exception {
        AutoBlurMainActivity blur = open("0");
        // x 110 is in a white stripe, so a value below 250 shows it was darkened by the blur
        // before brushing.
        assertTrue(red(blur, 110, 100) < 250);
        // The brush circle is drawn offsetY above the finger.
        float[] p = {110, 100};
        // The brush view takes touches in view coordinates, so the bitmap point goes through the
        // image's matrix first.
        blur.blurImage.getImageMatrix().mapPoints(p);
        blur.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1] + blur.brushView.offsetY, 0));
        Flow.shot(blur.getWindow().getDecorView(), "auto_blur");
        // x 98 lies two pixels from a white edge, where blur would mix in white. An exact 0 there,
        // next to 255 at x 110, shows that the brushed area holds the sharp stripes.
        assertEquals(255, red(blur, 110, 100));
        assertEquals(0, red(blur, 98, 100));
        SeekBar strength = blur.findViewById(R.id.sb_blur_strength);
        // x 30 is the middle of a white stripe, ten pixels from each black edge. At strength 4 it
        // stays 255, while at 20 it falls below 215, so a higher strength reaches further.
        strength.setProgress(4);
        assertEquals(255, red(blur, 30, 150));
        strength.setProgress(20);
        assertTrue(red(blur, 30, 150) < 215);
        // The brushed spot stays pure white after both strength changes.
        assertEquals(255, red(blur, 110, 100));
    }
}

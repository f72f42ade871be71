package com.cyreno.autochanger.AutoBlur;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoBlurMainActivityTest {

    /** 200x200 black and white vertical stripes, 20 px wide, black first. */
    static Bitmap stripes() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) b.setPixel(x, y, x % 40 < 20 ? Color.BLACK : Color.WHITE);
        return b;
    }

    static int shownRed(AutoBlurMainActivity a, int x, int y) {
        ImageView image = a.findViewById(R.id.img_blur);
        return Color.red(((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y));
    }

    static AutoBlurMainActivity openWithStripes() {
        AppConstants.sharedImage = stripes();
        return Flow.open(AutoBlurMainActivity.class, new Intent());
    }

    @Test
    public void albumPhotoThroughCropIsBlurredAndDoneOpensEditor() throws Exception {
        AppConstants.autoBlurFlag = "0";
        Intent crop = Flow.pickFromHome(R.id.rl_album, Flow.png(stripes(), "stripes"));
        AutoCropActivity cropScreen = Flow.open(AutoCropActivity.class, crop);
        cropScreen.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Flow.next(cropScreen);
        assertEquals(AutoBlurMainActivity.class.getName(), next.getComponent().getClassName());
        AutoBlurMainActivity blur = Flow.open(AutoBlurMainActivity.class, next);
        boolean grey = false;
        for (int x = 0; x < blur.width; x++) {
            int v = shownRed(blur, x, blur.height / 2);
            grey |= v > 40 && v < 215;
        }
        assertTrue(grey);
        blur.findViewById(R.id.tv_done).performClick();
        assertEquals(EditingActivity.class.getName(), Flow.next(blur).getComponent().getClassName());
        assertSame(blur.result, AppConstants.sharedImage);
    }

    @Test
    public void fromEditorDoneReturnsResultAndClearsFlag() {
        AppConstants.autoBlurFlag = "1";
        AutoBlurMainActivity blur = openWithStripes();
        blur.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(blur).getResultCode());
        assertEquals("0", AppConstants.autoBlurFlag);
        assertTrue(blur.isFinishing());
    }

    @Test
    public void brushKeepsSharpAcrossStrengthsAndHigherStrengthBlursMore() throws Exception {
        AutoBlurMainActivity blur = openWithStripes();
        assertTrue(shownRed(blur, 110, 100) < 250);
        // The brush circle is drawn offsetY above the finger.
        float[] p = {110, 100};
        blur.blurImage.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        blur.brushView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1] + blur.brushView.offsetY, 0));
        Flow.shot(blur.getWindow().getDecorView(), "auto_blur");
        assertEquals(255, shownRed(blur, 110, 100));
        assertEquals(0, shownRed(blur, 98, 100));
        SeekBar strength = blur.findViewById(R.id.sb_blur_strength);
        strength.setProgress(4);
        assertEquals(255, shownRed(blur, 30, 150));
        strength.setProgress(20);
        assertTrue(shownRed(blur, 30, 150) < 215);
        assertEquals(255, shownRed(blur, 110, 100));
    }
}

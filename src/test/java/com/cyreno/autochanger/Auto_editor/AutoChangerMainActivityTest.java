package com.cyreno.autochanger.Auto_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;

import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AutoChangerMainActivityTest {

    /** 100 x 100 white with a red square from 40 to 60. */
    private static File photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(40, 40, 60, 60, red);
        return Flow.png(photo, "square");
    }

    private static AutoChangerMainActivity eraser() throws Exception {
        return Flow.open(AutoChangerMainActivity.class, new Intent().putExtra("IMAGE_PATH", Uri.fromFile(photo()).toString()));
    }

    /** Touches the overlay `above` below where bitmap pixel (x, y) shows. */
    private static void touch(AutoChangerMainActivity a, int action, float x, float y, float above) {
        float[] p = {x, y};
        a.eraserImage.getImageMatrix().mapPoints(p);
        a.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1] + above, 0));
    }

    @Test
    public void autoTapOnWhiteCutsOutTheSquare() throws Exception {
        AutoChangerMainActivity a = eraser();
        a.findViewById(R.id.tv_auto).performClick();
        touch(a, MotionEvent.ACTION_DOWN, 5, 5, a.brushView.crossOffset);
        touch(a, MotionEvent.ACTION_UP, 5, 5, a.brushView.crossOffset);
        Flow.shot(a.getWindow().getDecorView(), "eraser");
        a.findViewById(R.id.tv_done).performClick();

        Bitmap cut = AppConstants.sourceBitmap;
        assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
        assertEquals(Color.RED, cut.getPixel(40, 40));
        assertEquals(Color.RED, cut.getPixel(59, 59));
        assertEquals(AutoBackgroundActivity.class.getName(), Flow.next(a).getComponent().getClassName());
    }

    /** Auto: only joined pixels within the tolerance of the tapped colour go. */
    @Test
    public void autoEraseKeepsColoursPastTheToleranceAndWhatTheyCutOff() {
        int grey = 0xFFB0B0B0;
        Bitmap row = Bitmap.createBitmap(new int[]{Color.WHITE, 0xFFE0E0E0, grey, Color.WHITE}, 4, 1, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        AutoChangerMainActivity.eraseColor(row, 0, 0, AutoChangerMainActivity.TOLERANCE);
        assertEquals(0, row.getPixel(0, 0));
        assertEquals(0, row.getPixel(1, 0));
        assertEquals(grey, row.getPixel(2, 0));
        assertEquals(Color.WHITE, row.getPixel(3, 0));
    }

    /** Manual clears the circle offsetY above the finger, at any zoom; zoom mode moves and erases nothing. */
    @Test
    public void manualErasesAboveTheFingerAndZoomOnlyMoves() throws Exception {
        AutoChangerMainActivity a = eraser();
        Matrix zoomed = new Matrix(a.eraserImage.getImageMatrix());
        zoomed.postScale(2, 2);
        a.eraserImage.setImageMatrix(zoomed);
        touch(a, MotionEvent.ACTION_DOWN, 20, 20, a.brushView.offsetY);
        touch(a, MotionEvent.ACTION_UP, 20, 20, a.brushView.offsetY);
        assertEquals(0, Color.alpha(a.bitmap.getPixel(20, 20)));
        assertEquals(Color.WHITE, a.bitmap.getPixel(20, 27));

        Bitmap before = a.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        a.findViewById(R.id.tv_zoom).performClick();
        touch(a, MotionEvent.ACTION_DOWN, 50, 50, 0);
        touch(a, MotionEvent.ACTION_MOVE, 60, 50, 0);
        touch(a, MotionEvent.ACTION_UP, 60, 50, 0);
        assertNotEquals(zoomed, a.eraserImage.getImageMatrix());
        assertTrue(before.sameAs(a.bitmap));
    }

    /** Lasso: outside the traced path is cleared, inside kept. */
    @Test
    public void lassoKeepsOnlyWhatItCircles() throws Exception {
        AutoChangerMainActivity a = eraser();
        a.findViewById(R.id.tv_lasso).performClick();
        float o = a.brushView.offsetY;
        touch(a, MotionEvent.ACTION_DOWN, 30, 30, o);
        touch(a, MotionEvent.ACTION_MOVE, 70, 30, o);
        touch(a, MotionEvent.ACTION_MOVE, 70, 70, o);
        touch(a, MotionEvent.ACTION_UP, 30, 70, o);
        assertEquals(0, Color.alpha(a.bitmap.getPixel(10, 10)));
        assertEquals(0, Color.alpha(a.bitmap.getPixel(50, 80)));
        assertEquals(Color.WHITE, a.bitmap.getPixel(35, 35));
        assertEquals(Color.RED, a.bitmap.getPixel(50, 50));
    }
}

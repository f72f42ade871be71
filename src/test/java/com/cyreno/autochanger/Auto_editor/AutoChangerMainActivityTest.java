/*
 * Robolectric tests of the eraser screen. One test walks home, crop and eraser to check that an
 * auto tap clears the white around a red square and that Done opens the auto-background screen.
 * One runs the static colour fill on a four-pixel row. One checks lasso, manual and zoom touches
 * on the shown bitmap. photo builds the 100-by-100 test image, and drag turns bitmap coordinates
 * into screen touches through the image matrix.
 */
package com.cyreno.autochanger.Auto_editor;

import static android.graphics.Bitmap.Config.ARGB_8888;
import static android.graphics.Color.RED;
import static android.graphics.Color.WHITE;
import static android.graphics.Color.alpha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;

import com.cyreno.autochanger.Auto_cropActivity.AutoCropActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoChangerMainActivityTest {

    /** White, red from 40 to 60. */
    private static File photo() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, ARGB_8888);
        photo.eraseColor(WHITE);
        // The 400 pixels are laid out 20 per row, filling x and y from 40 to 59: i=0 gives (40,40)
        // and i=399 gives (59,59).
        for (int i = 0; i < 400; i++) {
            photo.setPixel(40 + i % 20, 40 + i / 20, RED);
        }
        return Flow.png(photo, "square");
    }

    /** Drags a finger `above` below where bitmap points x, y, ... show: down, moves, up. */
    private static void drag(AutoChangerMainActivity a, float above, float... xy) {
        // The loop runs one step past the last pair. With four coordinates i is 0, 2 and 4, giving
        // DOWN at the first point, MOVE at the second and UP at the last point again, because j
        // clamps to xy.length-2.
        for (int i = 0; i <= xy.length; i += 2) {
            int j = Math.min(i, xy.length - 2);
            float[] p = {xy[j], xy[j + 1]};
            // Maps bitmap coordinates to view coordinates so the touch lands on the same pixel at
            // any zoom; adding above then puts the finger that far lower on screen.
            a.eraserImage.getImageMatrix().mapPoints(p);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < xy.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            a.brushView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1] + above, 0));
        }
    }

    @Test
    public void autoTapOnWhiteCutsOutTheSquare() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AutoCropActivity crop = Flow.open(AutoCropActivity.class, Flow.pickFromHome(R.id.rl_start, photo()));
        crop.findViewById(R.id.buttonDone).performClick();
        // Advances the main looper two seconds so tasks that Done posted, delayed ones included,
        // run before the next started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AutoChangerMainActivity a = Flow.open(AutoChangerMainActivity.class, Flow.next(crop));
        a.findViewById(R.id.tv_auto).performClick();
        // Walks down the middle column to the first red row, the square's top edge in the edited
        // bitmap. Two rows above it is white, so the drag puts the cross there and the finger
        // crossOffset lower, on red.
        int x = a.bitmap.getWidth() / 2, top = 0;
        while (a.bitmap.getPixel(x, top) != RED) {
            top++;
        }
        // Cross on white, finger on red.
        drag(a, a.brushView.crossOffset, x, top - 2);
        Flow.shot(a.getWindow().getDecorView(), "eraser");
        a.findViewById(R.id.tv_done).performClick();

        // The cut result is read from the shared static AppConstants.sourceBitmap, not from an
        // intent.
        Bitmap cut = AppConstants.sourceBitmap;
        assertEquals(0, alpha(cut.getPixel(0, 0)));
        assertEquals(RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(AutoBackgroundActivity.class.getName(), Flow.next(a).getComponent().getClassName());
    }

    /** Auto clears joined pixels near the tapped colour only. */
    @Test
    public void autoKeepsColoursPastTheTolerance() {
        int grey = 0xFFB0B0B0;
        // A bitmap created from an int array is immutable; the mutable copy lets eraseColor write
        // into it.
        Bitmap row = Bitmap.createBitmap(new int[]{WHITE, 0xFFE0E0E0, grey, WHITE}, 4, 1, ARGB_8888).copy(ARGB_8888, true);
        // The fill starts at (0,0). White and the light grey 0xFFE0E0E0 are within TOLERANCE and
        // joined, so both clear to 0. The darker grey is past the tolerance and stops the fill, so
        // the white at x=3 stays even though it matches.
        AutoChangerMainActivity.eraseColor(row, 0, 0, AutoChangerMainActivity.TOLERANCE);
        assertEquals(0, row.getPixel(0, 0));
        assertEquals(0, row.getPixel(1, 0));
        assertEquals(grey, row.getPixel(2, 0));
        assertEquals(WHITE, row.getPixel(3, 0));
    }

    /** Lasso clears outside its path, manual a circle offsetY up at any zoom, zoom nothing. */
    @Test
    public void lassoManualAndZoomTouches() throws Exception {
        AutoChangerMainActivity a = Flow.open(AutoChangerMainActivity.class,
                new Intent().putExtra("IMAGE_PATH", Uri.fromFile(photo()).toString()));
        a.findViewById(R.id.tv_lasso).performClick();
        // The points trace a square from (20,20) to (80,80) around the red square: (10,10) lies
        // outside and clears, while (50,50) lies inside and keeps its red.
        drag(a, a.brushView.offsetY, 20, 20, 80, 20, 80, 80, 20, 80);
        assertEquals(0, alpha(a.bitmap.getPixel(10, 10)));
        assertEquals(RED, a.bitmap.getPixel(50, 50));

        a.findViewById(R.id.tv_manual).performClick();
        // Doubles the on-screen scale, so the manual brush must still hit the touched bitmap pixel
        // through the new matrix.
        Matrix zoomed = new Matrix(a.eraserImage.getImageMatrix());
        zoomed.postScale(2, 2);
        a.eraserImage.setImageMatrix(zoomed);
        drag(a, a.brushView.offsetY, 30, 30);
        // The brush clears (30,30) but leaves (30,37) white, so the circle reaches fewer than 7
        // bitmap pixels down at this zoom.
        assertEquals(0, alpha(a.bitmap.getPixel(30, 30)));
        assertEquals(WHITE, a.bitmap.getPixel(30, 37));

        Bitmap before = a.bitmap.copy(ARGB_8888, false);
        a.findViewById(R.id.tv_zoom).performClick();
        // Drag with no offset: zoom mode must change the image matrix and leave the bitmap equal
        // to the copy.
        drag(a, 0, 50, 50, 60, 50);
        assertNotEquals(zoomed, a.eraserImage.getImageMatrix());
        assertTrue(before.sameAs(a.bitmap));
    }
}

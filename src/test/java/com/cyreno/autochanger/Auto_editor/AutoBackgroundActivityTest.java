/*
 * Tests the background screen on a clear 120x120 source with a red square in the middle. Tapping
 * the third background cell sets the layout's background from drawable background2, and a gallery
 * result replaces it with the picked photo. Flip turns the cut-out by 180 each time. Done opens
 * the editor and leaves in AppConstants.sharedImage a composite, background at the corner and
 * cut-out in the centre.
 */
package com.cyreno.autochanger.Auto_editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoBackgroundActivityTest {
    @Test
    public void backgroundsFlipAndDoneOpenTheEditorWithTheComposite() throws Exception {
        // clipRect confines the red to (30,30)-(90,90); the rest stays clear, so the background
        // shows through around it.
        AppConstants.sourceBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(AppConstants.sourceBitmap);
        canvas.clipRect(30, 30, 90, 90);
        canvas.drawColor(Color.RED);
        AutoBackgroundActivity screen = Flow.open(AutoBackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoBackgroundActivity.class));
        View layout = screen.findViewById(R.id.rl_background);
        ((ViewGroup) screen.findViewById(R.id.recy_back_g)).getChildAt(2).performClick();
        assertEquals(BitmapFactory.decodeResource(screen.getResources(), R.drawable.background2).getPixel(0, 0),
                ((BitmapDrawable) layout.getBackground()).getBitmap().getPixel(0, 0));

        Bitmap photo = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The gallery button starts a pick for a result; the test answers it with RESULT_OK (-1)
        // and a file URI of a blue 50x50 PNG.
        screen.findViewById(R.id.rlgallery).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, -1,
                new Intent().setData(Uri.fromFile(Flow.png(photo, "photo"))));
        assertEquals(Color.BLUE, ((BitmapDrawable) layout.getBackground()).getBitmap().getPixel(0, 0));

        View cutOut = screen.findViewById(R.id.img_eraser_bitmap);
        screen.findViewById(R.id.ll_flip).performClick();
        // Each flip adds 180 to rotationY, so two flips give 360 rather than 0.
        assertEquals(180f, cutOut.getRotationY(), 0f);
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(360f, cutOut.getRotationY(), 0f);

        Flow.shot(screen.getWindow().getDecorView(), "background");
        screen.findViewById(R.id.img_done).performClick();
        assertEquals(EditingActivity.class.getName(), Flow.next(screen).getComponent().getClassName());
        Bitmap shot = AppConstants.sharedImage;
        // The corner comes from the blue background and the centre from the red cut-out, so the
        // saved image holds both layers drawn together.
        assertEquals(Color.BLUE, shot.getPixel(0, 0));
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
    }
}

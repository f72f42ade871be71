package com.cyreno.autochanger.Auto_editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutoBackgroundActivityTest {
    @Test
    public void backgroundsFlipAndDoneOpenTheEditorWithTheComposite() throws Exception {
        AppConstants.sourceBitmap = square(120, Color.TRANSPARENT);
        Canvas canvas = new Canvas(AppConstants.sourceBitmap);
        canvas.clipRect(30, 30, 90, 90);
        canvas.drawColor(Color.RED);
        AutoBackgroundActivity screen = Flow.open(AutoBackgroundActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutoBackgroundActivity.class));
        View layout = screen.findViewById(R.id.rl_background);
        RecyclerView list = screen.findViewById(R.id.recy_back_g);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(BitmapFactory.decodeResource(screen.getResources(), R.drawable.background2).getPixel(0, 0),
                ((BitmapDrawable) layout.getBackground()).getBitmap().getPixel(0, 0));

        screen.findViewById(R.id.rlgallery).performClick();
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(Flow.png(square(50, Color.BLUE), "photo"))));
        assertEquals(Color.BLUE, ((BitmapDrawable) layout.getBackground()).getBitmap().getPixel(0, 0));

        View cutOut = screen.findViewById(R.id.img_eraser_bitmap);
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(180f, cutOut.getRotationY(), 0f);
        screen.findViewById(R.id.ll_flip).performClick();
        assertEquals(360f, cutOut.getRotationY(), 0f);

        Flow.shot(screen.getWindow().getDecorView(), "background");
        screen.findViewById(R.id.img_done).performClick();
        assertEquals(EditingActivity.class.getName(), Flow.next(screen).getComponent().getClassName());
        Bitmap shot = AppConstants.sharedImage;
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.BLUE));
        assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.RED));
    }

    private static Bitmap square(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}

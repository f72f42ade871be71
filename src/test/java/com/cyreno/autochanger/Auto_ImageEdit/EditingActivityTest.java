package com.cyreno.autochanger.Auto_ImageEdit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    /** A red square on white, opened in the editor. */
    private EditingActivity editor() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(10, 10, 30, 30, red);
        AppConstants.sharedImage = photo;
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        return Flow.open(EditingActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class));
    }

    private static Bitmap table(int i) {
        return AppConstants.getBitmapFromAsset(RuntimeEnvironment.getApplication(), "lookupFliter/amatorka_" + i + ".png");
    }

    private static Bitmap shown(EditingActivity a) {
        return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_image_bitmap)).getDrawable()).getBitmap();
    }

    @Test
    public void effectItemRecoloursThroughItsTableAndItemZeroRestores() throws Exception {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_effect).performClick();
        RecyclerView effects = a.findViewById(R.id.recy_effect);
        Flow.idle();
        assertEquals(21, effects.getAdapter().getItemCount());
        Flow.shot(a.getWindow().getDecorView(), "editor_effects");

        effects.getChildAt(3).performClick();
        Flow.idle();
        Bitmap table = table(3);
        assertEquals(table.getPixel(63, 0), shown(a).getPixel(20, 20));    // red: tile (0,0), far right
        assertEquals(table.getPixel(511, 511), shown(a).getPixel(0, 0));   // white: last cell of tile (7,7)

        effects.getChildAt(0).performClick();
        Flow.idle();
        assertEquals(Color.RED, shown(a).getPixel(20, 20));
    }

    @Test
    public void brightnessAboveHundredLightensBelowDarkens() {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_brightness).performClick();
        ImageView photo = a.findViewById(R.id.img_image_bitmap);
        SeekBar bar = a.findViewById(R.id.seek_bar);
        bar.setProgress(150);
        assertTrue(Color.green(centre(photo)) > 100);
        bar.setProgress(50);
        assertTrue(Color.red(centre(photo)) < 150);
    }

    /** The photo view's centre pixel as drawn, its color filter applied. */
    private static int centre(ImageView view) {
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void flipMirrorsThenTurnsBack() {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_flip).performClick();
        assertEquals(180f, a.findViewById(R.id.img_image_bitmap).getRotationY(), 0);
        a.findViewById(R.id.ll_flip).performClick();
        assertEquals(360f, a.findViewById(R.id.img_image_bitmap).getRotationY(), 0);
    }

    @Test
    public void saveWritesTheLayoutAsJpegAndOpensTheShareScreen() {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_save).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ChangeBackGroundAutoBlur").listFiles();
        assertEquals(1, saved.length);
        assertEquals(saved[0], AppConstants.savedImageFile);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(a.findViewById(R.id.rl_stciker).getWidth(), jpeg.getWidth());
        assertEquals(a.findViewById(R.id.rl_stciker).getHeight(), jpeg.getHeight());
        assertEquals(MokalvuActivity.class.getName(), Flow.next(a).getComponent().getClassName());
    }

    /** The identity table gives each colour back, alpha kept; table 3 moves black 40% toward #FF9900. */
    @Test
    public void lookupReadsTileByBlueCellByRedAndGreen() {
        Bitmap in = Bitmap.createBitmap(new int[]{0xFF123456, 0x80FFAA00, 0xFF000000}, 3, 1, Bitmap.Config.ARGB_8888);
        Bitmap same = lookup(in, 0);
        for (int x = 0; x < 3; x++) {
            int p = in.getPixel(x, 0), q = same.getPixel(x, 0);
            assertEquals(Color.alpha(p), Color.alpha(q));
            for (int shift = 0; shift < 24; shift += 8) {
                assertTrue(Math.abs((p >> shift & 255) - (q >> shift & 255)) <= 2);
            }
        }
        assertEquals(Color.rgb(102, 61, 0), lookup(in, 3).getPixel(2, 0));
    }

    private static Bitmap lookup(Bitmap in, int i) {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        filter.setBitmap(table(i));
        GPUImage gpu = new GPUImage(RuntimeEnvironment.getApplication());
        gpu.setImage(in);
        gpu.setFilter(filter);
        return gpu.getBitmapWithFilterApplied();
    }

    /** 150 puts white at half alpha over everything; 50 puts black at half alpha only where there are pixels. */
    @Test
    public void brightnessFilterWhiteOverOrBlackAtop() {
        assertArrayEquals(new int[]{0xFF808080, 0}, filtered(100));
        int[] light = filtered(150), dark = filtered(50);
        assertTrue(Color.red(light[0]) > 180 && Color.alpha(light[1]) == 127);
        assertTrue(Color.red(dark[0]) < 80 && dark[1] == 0);
    }

    /** An opaque grey pixel and a transparent one, drawn through the filter. */
    private static int[] filtered(int brightness) {
        Bitmap in = Bitmap.createBitmap(new int[]{0xFF808080, 0}, 2, 1, Bitmap.Config.ARGB_8888);
        Bitmap out = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(EditingActivity.brightnessFilter(brightness));
        new Canvas(out).drawBitmap(in, 0, 0, paint);
        return new int[]{out.getPixel(0, 0), out.getPixel(1, 0)};
    }
}

/*
 * Tests the editor as the background screen's Done opens it with a red square on a clear 120x120
 * source. The screen tests check effect thumbnails that recolour through lookup tables from
 * assets, effect 0 that restores the photo, effects that start from a blurred photo delivered as
 * an activity result, the brightness bar, flipping, and saving a JPEG of the sticker layout before
 * the share screen opens. Two more tests drive GPUImageLookupFilter and the static
 * brightnessFilter on tiny bitmaps without any activity.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Auto_editor.AutoBackgroundActivity;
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

    /** The editor as the background screen's Done opens it; AsyncTasks run inline. */
    private EditingActivity editor() {
        // The source is transparent apart from a 60x60 red square in the middle, because clipRect
        // limits drawColor to (30,30)-(90,90). The photo's centre pixel is therefore red.
        AppConstants.sourceBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(AppConstants.sourceBitmap);
        canvas.clipRect(30, 30, 90, 90);
        canvas.drawColor(Color.RED);
        // Background work of AsyncTask runs on the calling thread instead of a pool; Flow.idle
        // later lets posted results land.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        AutoBackgroundActivity background = Flow.open(AutoBackgroundActivity.class, new Intent(RuntimeEnvironment.getApplication(), AutoBackgroundActivity.class));
        // Done on the background screen starts the editor; Flow.next takes that intent so the
        // editor opens as it would in the app.
        background.findViewById(R.id.img_done).performClick();
        return Flow.open(EditingActivity.class, Flow.next(background));
    }

    private static Bitmap table(int i) {
        // Loads lookup table i from the assets folder under the name as spelled there.
        return AppConstants.getBitmapFromAsset(RuntimeEnvironment.getApplication(), "lookupFliter/amatorka_" + i + ".png");
    }

    @Test
    public void effectRecoloursThroughItsTableAndZeroRestores() throws Exception {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_effect).performClick();
        Flow.idle();
        RecyclerView effects = a.findViewById(R.id.recy_effect);
        // There are 21 effect cells, and child 0 and child 3 must be laid out for the clicks
        // below.
        assertEquals(21, effects.getAdapter().getItemCount());
        Flow.shot(a.getWindow().getDecorView(), "editor_effects");
        effects.getChildAt(3).performClick();
        Flow.idle();
        View photo = a.findViewById(R.id.img_image_bitmap);
        // The expected colour is read straight from the table, so any table image with the same
        // layout passes.
        assertEquals(table(3).getPixel(63, 0), centre(photo));  // red: tile (0,0), x 63
        effects.getChildAt(0).performClick();
        Flow.idle();
        // Effect 0 gives back the exact original red, not a near value.
        assertEquals(Color.RED, centre(photo));
        a.findViewById(R.id.ll_auto_blur).performClick();
        // sharedImage is set before the result arrives, because the editor takes the blurred photo
        // from it when the result comes in.
        AppConstants.sharedImage = Bitmap.createBitmap(new int[]{Color.BLUE}, 1, 1, Bitmap.Config.ARGB_8888);
        // -1 is RESULT_OK, delivered with the intent that the blur button started for a result.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, -1, null);
        effects.getChildAt(0).performClick();
        Flow.idle();
        assertEquals(Color.BLUE, centre(photo));  // effects start from the blurred photo
    }

    @Test
    public void brightnessAndFlip() {
        EditingActivity a = editor();
        a.findViewById(R.id.ll_brightness).performClick();
        View photo = a.findViewById(R.id.img_image_bitmap);
        SeekBar bar = a.findViewById(R.id.seek_bar);
        // Pure red has green 0, so green above 100 at 150 shows white laid over; red below 150 at
        // 50 shows darkening.
        bar.setProgress(150);
        assertTrue(Color.green(centre(photo)) > 100);
        bar.setProgress(50);
        assertTrue(Color.red(centre(photo)) < 150);
        a.findViewById(R.id.ll_flip).performClick();
        // Each flip adds 180 to rotationY instead of toggling, so two flips give 360, not 0.
        assertEquals(180f, photo.getRotationY(), 0);
        a.findViewById(R.id.ll_flip).performClick();
        assertEquals(360f, photo.getRotationY(), 0);
    }

    /** The view's centre pixel as drawn. */
    private static int centre(View view) {
        // Needs a laid-out view, because createBitmap throws on a zero width or height.
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void saveWritesLayoutJpegAndOpensShare() throws Exception {
        EditingActivity a = editor();
        File folder = new File(Environment.getExternalStorageDirectory(), "ChangeBackGroundAutoBlur");
        folder.createNewFile();  // a file where the folder goes: the write fails
        a.findViewById(R.id.ll_save).performClick();
        // Flow.next being null shows that a failed save starts no screen.
        assertNull(Flow.next(a));
        folder.delete();
        a.findViewById(R.id.ll_save).performClick();
        File[] saved = folder.listFiles();
        // Exactly one file shows that the failed attempt left nothing in the folder.
        assertEquals(1, saved.length);
        assertEquals(saved[0], AppConstants.savedImageFile);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        View layout = a.findViewById(R.id.rl_stciker);
        // The JPEG has the sticker layout's size, so the layout is drawn at its own size.
        assertEquals(layout.getWidth() + "x" + layout.getHeight(), jpeg.getWidth() + "x" + jpeg.getHeight());
        assertEquals(MokalvuActivity.class.getName(), Flow.next(a).getComponent().getClassName());
    }

    /** Table 0 gives back a colour on cells (red 4, green 13, blue 21); table 3 takes black 40% to #FF9900. */
    @Test
    public void lookupTileByBlueCellByRedAndGreen() {
        GPUImageLookupFilter filter = new GPUImageLookupFilter();
        // One input holds two pixels: pixel 0 is checked against table 0 and pixel 1, black,
        // against table 3.
        GPUImage gpu = new GPUImage(null);
        gpu.setImage(Bitmap.createBitmap(new int[]{0xFF103555, Color.BLACK}, 2, 1, Bitmap.Config.ARGB_8888));
        gpu.setFilter(filter);
        filter.setBitmap(table(0));
        assertEquals(0xFF103555, gpu.getBitmapWithFilterApplied().getPixel(0, 0));
        filter.setBitmap(table(3));
        // Worked: 40% of FF9900 is 255*0.4 = 102, 153*0.4 = 61.2 rounded to 61, and 0.
        assertEquals(Color.rgb(102, 61, 0), gpu.getBitmapWithFilterApplied().getPixel(1, 0));
    }

    /** Grey and clear pixels: 150 lays half white over both, 50 half black atop grey only. */
    @Test
    public void brightnessFilterWhiteOverOrBlackAtop() {
        int[] light = filtered(150), dark = filtered(50);
        // Grey goes above 180 at 150, and the clear pixel gains alpha 127, which is half white. At
        // 50 grey drops below 80 and the clear pixel stays 0.
        assertTrue(Color.red(light[0]) > 180 && Color.alpha(light[1]) == 127);
        assertTrue(Color.red(dark[0]) < 80 && dark[1] == 0);
    }

    private static int[] filtered(int brightness) {
        Bitmap out = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(EditingActivity.brightnessFilter(brightness));
        // Row of one opaque mid grey and one fully clear pixel, drawn through the filter onto a
        // clear bitmap.
        new Canvas(out).drawBitmap(Bitmap.createBitmap(new int[]{0xFF808080, 0}, 2, 1, Bitmap.Config.ARGB_8888), 0, 0, paint);
        int[] px = new int[2];
        out.getPixels(px, 0, 2, 0, 0, 2, 1);
        return px;
    }
}

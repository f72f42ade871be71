/*
 * Tests the gallery screen opened from the home screen's Gallery button. With no saved images the
 * grid is empty and the screen stays open. After two JPEGs are written to the save folder, a
 * screen opened again shows two cells with thumbnails. Tapping a cell stores its file in
 * AppConstants.savedImageFile and starts the share screen.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.LunchActvity;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreattionActivityTest {
    @Test
    public void gridShowsTheSavedFilesAndATapOpensTheShareScreen() throws Exception {
        MyCreattionActivity screen = openFromHome();
        // The folder may not exist yet; an empty grid must not close the screen.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recy_album)).getAdapter().getItemCount());
        assertFalse(screen.isFinishing());

        File dir = new File(Environment.getExternalStorageDirectory(), "ChangeBackGroundAutoBlur");
        dir.mkdirs();
        // Two blank 400x400 JPEGs named 1 and 2.
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Opened again so the new screen lists the files written after the first one opened.
        screen = openFromHome();
        RecyclerView grid = screen.findViewById(R.id.recy_album);
        // getChildCount counts laid-out cells, so both cells must fit on screen.
        assertEquals(2, grid.getChildCount());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.img_album)).getDrawable());
        Flow.shot(screen.getWindow().getDecorView(), "creations");
        grid.getChildAt(1).performClick();
        // Expects cell 1 to match the second name from File.list, so the grid and File.list must
        // order the folder alike.
        assertEquals(new File(dir, dir.list()[1]), AppConstants.savedImageFile);
        assertEquals(MokalvuActivity.class.getName(), Flow.next(screen).getComponent().getClassName());
    }

    /** Home screen, Gallery button, then the screen it starts. */
    private static MyCreattionActivity openFromHome() {
        // setup() lays out the home screen so its button can be clicked.
        LunchActvity home = Robolectric.buildActivity(LunchActvity.class).setup().get();
        home.findViewById(R.id.rl_glry).performClick();
        return Flow.open(MyCreattionActivity.class, Flow.next(home));
    }
}

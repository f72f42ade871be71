/*
 * Robolectric tests of stickers in the editor. openEditor walks home, album, crop and blur into
 * EditingActivity. tap checks which screen and request code a button opens, deliver hands that
 * screen's result back to the editor, and top is the last child of the sticker layer. The tests
 * pick, move and delete image stickers, add text stickers and check StickerView's hit and handle
 * rules on a bare view.
 */
package com.cyreno.autochanger.sticker;

import static android.view.MotionEvent.*;
import static com.cyreno.autochanger.sticker.StickerView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.*;
import android.graphics.*;
import android.view.*;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.*;
import com.cyreno.autochanger.Auto_ImageEdit.*;
import com.cyreno.autochanger.AutoBlur.*;
import com.cyreno.autochanger.Auto_cropActivity.*;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /**
     * Set by openEditor, which each editor test must call first.
     */
    private EditingActivity editor;
    private ViewGroup layer;

    /** Home, Album, crop Done, blur Done: the editor on a photo made here. */
    private void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.CYAN);
        AppConstants.autoBlurFlag = "0";
        Activity crop = Flow.open(AutoCropActivity.class, Flow.pickFromHome(R.id.rl_album, Flow.png(photo, "photo")));
        crop.findViewById(R.id.buttonDone).performClick();
        // Under Robolectric, sleep advances the simulated clock, so the idle that follows runs
        // tasks Done posted for up to a second.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SystemClock.sleep(1000);
        Flow.idle();
        Activity blur = Flow.open(AutoBlurMainActivity.class, Flow.next(crop));
        blur.findViewById(R.id.tv_done).performClick();
        editor = Flow.open(EditingActivity.class, Flow.next(blur));
        layer = editor.findViewById(R.id.rl_stciker);
    }

    private IntentForResult tap(int button, Class<?> screen, int code) {
        editor.findViewById(button).performClick();
        IntentForResult s = shadowOf(editor).getNextStartedActivityForResult();
        // Class name and request code are compared as one string, so a failure shows both.
        assertEquals(screen.getName() + code, s.intent.getComponent().getClassName() + s.requestCode);
        return s;
    }

    private void deliver(IntentForResult s, Activity screen) {
        // Replays the values the screen passed to setResult into the editor's onActivityResult.
        shadowOf(editor).receiveResult(s.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private IntentForResult pick() {
        return tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101);
    }

    private StickerView top() {
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static boolean touch(View v, int a, float x, float y) {
        return v.dispatchTouchEvent(obtain(0, 0, a, x, y, 0));
    }

    @Test
    public void pickedStickerMovesAndDeletes() throws Exception {
        openEditor();
        IntentForResult s = pick();
        Activity picker = Flow.open(EmojiHappyAvtivity.class, s.intent);
        Flow.shot(picker.getWindow().getDecorView(), "sticker_screen");
        ((RecyclerView) picker.findViewById(R.id.recy_bald_beard)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The item at position 2 sets the static selectedSticker to R.drawable.s3.
        assertEquals(R.drawable.s3, EmojiHappyAvtivity.selectedSticker);
        deliver(s, picker);
        StickerView first = top();
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.s3)));

        // Delivering the same finished picker again adds a second sticker from the same result.
        deliver(pick(), picker);
        StickerView second = top();
        Flow.idle();
        // The newest sticker enters edit mode and the earlier one leaves it.
        assertTrue(second.inEdit && !first.inEdit);
        Flow.shot(layer.getRootView(), "editor_sticker");
        float[] c = {0, 0}, moved = {0, 0};
        // Mapping bitmap point (0,0) gives the sticker's top-left corner on screen.
        second.matrix.mapPoints(c);
        // Down at +20,+20 then a move to +50,+60 drags by (30,40), so the matrix must translate by
        // exactly that.
        touch(layer, ACTION_DOWN, c[0] + 20, c[1] + 20);
        touch(layer, ACTION_MOVE, c[0] + 50, c[1] + 60);
        second.matrix.mapPoints(moved);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 40}, moved, 0.01f);
        // A down on the moved top-left corner, where an in-edit sticker's delete handle sits,
        // removes it from the layer.
        touch(layer, ACTION_DOWN, moved[0], moved[1]);
        assertNull(second.getParent());

        s = pick();
        picker = Flow.open(EmojiHappyAvtivity.class, s.intent);
        // Back without a choice delivers the picker's result; the pick must add no sticker.
        picker.onBackPressed();
        deliver(s, picker);
        assertEquals(2, layer.getChildCount());
    }

    @Test
    public void typedTextBecomesSticker() throws Exception {
        openEditor();
        float width = 0;
        // After the loop, width holds the measured width of "Hello"; the newest sticker's bitmap
        // must be that width rounded up.
        for (String t : new String[]{"", "Hello"}) {
            IntentForResult s = tap(R.id.ll_text, TextStickerActivity.class, 102);
            Activity text = Flow.open(TextStickerActivity.class, s.intent);
            EditText field = text.findViewById(R.id.et_text);
            field.setText(t);
            width = field.getPaint().measureText(t);
            Flow.shot(field.getRootView(), "text_screen");
            text.findViewById(R.id.tv_done).performClick();
            deliver(s, text);
        }
        assertEquals(2, layer.getChildCount());
        assertEquals(Math.ceil(width), top().bitmap.getWidth(), 0);
    }

    @Test
    public void hitRules() {
        StickerView v = new StickerView(RuntimeEnvironment.getApplication());
        v.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        v.layout(0, 0, 400, 400);
        int[] calls = new int[3];
        v.setOperationListener(new Listener() {
            public void onDelete() { calls[0]++; }
            public void onSelect(StickerView s) { calls[1]++; }
            public void onBringFront(StickerView s) { calls[2]++; }
        });
        // Bitmap at (150, 175)-(250, 225); handles count only in edit.
        assertEquals(HIT_NONE, v.hit(145, 175));
        // A touch outside the bitmap is not consumed and fires no listener.
        assertFalse(touch(v, ACTION_DOWN, 10, 10));
        // A touch on the bitmap outside edit mode calls onSelect and onBringFront once each.
        touch(v, ACTION_DOWN, 200, 200);
        assertArrayEquals(new int[]{0, 1, 1}, calls);
        v.setInEdit(true);
        // (145,175), five pixels left of the top-left corner, hits the delete handle once edit
        // mode is on.
        assertEquals(HIT_DELETE, v.hit(145, 175));
        // Corner: twice as far, a quarter turn on.
        touch(v, ACTION_DOWN, 250, 225);
        // Measured from the centre (200,200), the corner (50,25) becomes (-50,100): twice the
        // length and turned a quarter clockwise. So bitmap corner (100,50) must land under the
        // finger.
        touch(v, ACTION_MOVE, 150, 300);
        float[] p = {100, 50};
        v.matrix.mapPoints(p);
        assertArrayEquals(new float[]{150, 300}, p, 0.01f);
        // Bitmap (0,0) now maps to (250,100), so the delete handle follows the transform and
        // onDelete fires once.
        touch(v, ACTION_DOWN, 250, 100);
        assertArrayEquals(new int[]{1, 1, 1}, calls);
    }
}

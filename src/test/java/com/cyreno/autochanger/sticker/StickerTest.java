package com.cyreno.autochanger.sticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.Flow;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.Auto_ImageEdit.*;
import com.cyreno.autochanger.common.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private EditingActivity editor;
    private ViewGroup layer;

    private void openEditor() {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(100, 100, 200, 200);
        canvas.drawColor(Color.RED);
        AppConstants.sharedImage = photo;
        editor = Flow.open(EditingActivity.class, new Intent());
        layer = editor.findViewById(R.id.rl_stciker);
    }

    /** Taps the editor's button; checks and returns what it started. */
    private IntentForResult tap(int button, Class<?> screen, int code) {
        editor.findViewById(button).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(code, started.requestCode);
        return started;
    }

    private StickerView top() {
        return (StickerView) layer.getChildAt(layer.getChildCount() - 1);
    }

    private static boolean touch(android.view.View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void pickedStickerIsAddedMovedAndDeleted() throws Exception {
        openEditor();
        int before = layer.getChildCount();
        IntentForResult started = tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101);
        EmojiHappyAvtivity picker = Flow.open(EmojiHappyAvtivity.class, started.intent);
        Flow.shot(picker.getWindow().getDecorView(), "sticker_screen");
        RecyclerView grid = picker.findViewById(R.id.recy_bald_beard);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(R.drawable.s3, EmojiHappyAvtivity.selectedSticker);
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, null);
        StickerView first = top();
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.s3)));

        shadowOf(editor).receiveResult(tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101).intent, Activity.RESULT_OK, null);
        StickerView second = top();
        Flow.idle();
        assertTrue(second.inEdit);
        assertFalse(first.inEdit);
        Flow.shot(layer, "editor_sticker");

        float[] c = {0, 0};
        second.matrix.mapPoints(c);
        touch(layer, MotionEvent.ACTION_DOWN, c[0] + 20, c[1] + 20);
        touch(layer, MotionEvent.ACTION_MOVE, c[0] + 50, c[1] + 60);
        touch(layer, MotionEvent.ACTION_UP, c[0] + 50, c[1] + 60);
        float[] moved = {0, 0};
        second.matrix.mapPoints(moved);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 40}, moved, 0.01f);
        touch(layer, MotionEvent.ACTION_DOWN, moved[0], moved[1]);
        assertNull(second.getParent());
        assertEquals(before + 1, layer.getChildCount());

        IntentForResult again = tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101);
        EmojiHappyAvtivity back = Flow.open(EmojiHappyAvtivity.class, again.intent);
        back.onBackPressed();
        shadowOf(editor).receiveResult(again.intent, shadowOf(back).getResultCode(), null);
        assertEquals(before + 1, layer.getChildCount());
    }

    @Test
    public void typedTextComesBackAsStickerAndEmptyTextAddsNothing() throws Exception {
        openEditor();
        int before = layer.getChildCount();
        for (String typed : new String[]{"", "Hello"}) {
            IntentForResult started = tap(R.id.ll_text, TextStickerActivity.class, 102);
            TextStickerActivity text = Flow.open(TextStickerActivity.class, started.intent);
            EditText field = text.findViewById(R.id.et_text);
            field.setText(typed);
            Flow.shot(text.getWindow().getDecorView(), "text_screen");
            text.findViewById(R.id.tv_done).performClick();
            assertTrue(text.isFinishing());
            shadowOf(editor).receiveResult(started.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
            if (typed.isEmpty()) {
                assertEquals(before, layer.getChildCount());
            } else {
                assertEquals(Math.ceil(field.getPaint().measureText(typed)), top().bitmap.getWidth(), 0);
            }
        }
    }

    @Test
    public void hitRulesAndHandles() {
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        sticker.layout(0, 0, 400, 400);
        int[] calls = new int[3];
        sticker.setOperationListener(new StickerView.Listener() {
            public void onDelete() { calls[0]++; }
            public void onSelect(StickerView s) { calls[1]++; }
            public void onBringFront(StickerView s) { calls[2]++; }
        });
        // The bitmap sits at (150, 175)-(250, 225); the handles count only in edit.
        assertEquals(StickerView.HIT_BODY, sticker.hit(150, 175));
        assertEquals(StickerView.HIT_NONE, sticker.hit(145, 175));
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 10, 10));
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, 200, 200));
        assertArrayEquals(new int[]{0, 1, 1}, calls);
        sticker.setInEdit(true);
        assertEquals(StickerView.HIT_DELETE, sticker.hit(145, 175));
        assertEquals(StickerView.HIT_CORNER, sticker.hit(255, 228));
        assertEquals(StickerView.HIT_BODY, sticker.hit(200, 200));
        // The corner handle, dragged out to twice its distance and turned a quarter, scales and turns.
        touch(sticker, MotionEvent.ACTION_DOWN, 250, 225);
        touch(sticker, MotionEvent.ACTION_MOVE, 150, 300);
        float[] corner = {100, 50};
        sticker.matrix.mapPoints(corner);
        assertArrayEquals(new float[]{150, 300}, corner, 0.01f);
        touch(sticker, MotionEvent.ACTION_DOWN, 250, 100);
        assertArrayEquals(new int[]{1, 1, 1}, calls);
    }
}

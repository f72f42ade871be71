package com.cyreno.autochanger.sticker;

import static android.app.Activity.RESULT_OK;
import static android.view.MotionEvent.*;
import static com.cyreno.autochanger.sticker.StickerView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cyreno.autochanger.*;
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
    private int before;

    /** The editor on a photo made here, set directly. */
    private void openEditor() {
        AppConstants.sharedImage = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        AppConstants.sharedImage.eraseColor(Color.WHITE);
        new Canvas(AppConstants.sharedImage).drawRect(100, 100, 200, 200, new Paint());
        editor = Flow.open(EditingActivity.class, new Intent());
        layer = editor.findViewById(R.id.rl_stciker);
        before = layer.getChildCount();
    }

    private IntentForResult tap(int button, Class<?> screen, int code) {
        editor.findViewById(button).performClick();
        IntentForResult s = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(screen.getName() + code, s.intent.getComponent().getClassName() + s.requestCode);
        return s;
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
        IntentForResult started = tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101);
        EmojiHappyAvtivity picker = Flow.open(EmojiHappyAvtivity.class, started.intent);
        Flow.shot(picker.getWindow().getDecorView(), "sticker_screen");
        ((RecyclerView) picker.findViewById(R.id.recy_bald_beard)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.s3, EmojiHappyAvtivity.selectedSticker);
        shadowOf(editor).receiveResult(started.intent, shadowOf(picker).getResultCode(), null);
        StickerView first = top();
        assertTrue(first.bitmap.sameAs(BitmapFactory.decodeResource(editor.getResources(), R.drawable.s3)));

        shadowOf(editor).receiveResult(tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101).intent, RESULT_OK, null);
        StickerView second = top();
        Flow.idle();
        assertTrue(second.inEdit && !first.inEdit);
        Flow.shot(layer, "editor_sticker");
        float[] c = {0, 0}, moved = {0, 0};
        second.matrix.mapPoints(c);
        touch(layer, ACTION_DOWN, c[0] + 20, c[1] + 20);
        touch(layer, ACTION_MOVE, c[0] + 50, c[1] + 60);
        second.matrix.mapPoints(moved);
        assertArrayEquals(new float[]{c[0] + 30, c[1] + 40}, moved, 0.01f);
        touch(layer, ACTION_DOWN, moved[0], moved[1]);
        assertNull(second.getParent());

        IntentForResult again = tap(R.id.ll_sticker, EmojiHappyAvtivity.class, 101);
        picker = Flow.open(EmojiHappyAvtivity.class, again.intent);
        picker.onBackPressed();
        shadowOf(editor).receiveResult(again.intent, shadowOf(picker).getResultCode(), null);
        assertEquals(before + 1, layer.getChildCount());
    }

    @Test
    public void typedTextBecomesSticker() throws Exception {
        openEditor();
        float width = 0;
        for (String typed : new String[]{"", "Hello"}) {
            IntentForResult started = tap(R.id.ll_text, TextStickerActivity.class, 102);
            TextStickerActivity text = Flow.open(TextStickerActivity.class, started.intent);
            EditText field = text.findViewById(R.id.et_text);
            field.setText(typed);
            width = field.getPaint().measureText(typed);
            Flow.shot(field.getRootView(), "text_screen");
            text.findViewById(R.id.tv_done).performClick();
            shadowOf(editor).receiveResult(started.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        }
        assertEquals(before + 1, layer.getChildCount());
        assertEquals(Math.ceil(width), top().bitmap.getWidth(), 0);
    }

    @Test
    public void hitRules() {
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        sticker.layout(0, 0, 400, 400);
        int[] calls = new int[3];
        sticker.setOperationListener(new Listener() {
            public void onDelete() { calls[0]++; }
            public void onSelect(StickerView s) { calls[1]++; }
            public void onBringFront(StickerView s) { calls[2]++; }
        });
        // Bitmap at (150, 175)-(250, 225); handles count only in edit.
        assertEquals(HIT_NONE, sticker.hit(145, 175));
        assertFalse(touch(sticker, ACTION_DOWN, 10, 10));
        touch(sticker, ACTION_DOWN, 200, 200);
        assertArrayEquals(new int[]{0, 1, 1}, calls);
        sticker.setInEdit(true);
        assertEquals(HIT_DELETE, sticker.hit(145, 175));
        assertEquals(HIT_CORNER, sticker.hit(255, 228));
        // Corner dragged to twice the distance, a quarter turn on.
        touch(sticker, ACTION_DOWN, 250, 225);
        touch(sticker, ACTION_MOVE, 150, 300);
        float[] corner = {100, 50};
        sticker.matrix.mapPoints(corner);
        assertArrayEquals(new float[]{150, 300}, corner, 0.01f);
        touch(sticker, ACTION_DOWN, 250, 100);
        assertArrayEquals(new int[]{1, 1, 1}, calls);
    }
}

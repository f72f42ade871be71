package com.cyreno.autochanger.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/** Placeholder until the sticker view lands. */
public class StickerView extends View {
    public interface Listener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onBringFront(StickerView sticker);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(Listener listener) {
    }
}

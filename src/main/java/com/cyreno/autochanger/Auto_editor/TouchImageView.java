package com.cyreno.autochanger.Auto_editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Placeholder until the eraser lands. */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

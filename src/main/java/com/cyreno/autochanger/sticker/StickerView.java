package com.cyreno.autochanger.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker over the photo: draws its bitmap through its own matrix. In edit state it shows a
 * frame, a delete handle on the top left corner and a scale/rotate handle on the bottom right one.
 * The view fills its parent; touches outside its bitmap go on to the views below.
 */
public class StickerView extends View {
    public interface Listener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onBringFront(StickerView sticker);
    }

    static final int HIT_NONE = 0, HIT_BODY = 1, HIT_DELETE = 2, HIT_CORNER = 3;

    Bitmap bitmap;
    final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float radius;
    boolean inEdit;
    private boolean placed;
    private Listener listener;
    private int mode = HIT_NONE;
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        radius = 12 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(Listener listener) {
        this.listener = listener;
    }

    /** The bitmap starts in the middle of the view, scaled down when it would not fit. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null && w > 0 && h > 0) {
            float scale = Math.min(1f, Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            placed = true;
        }
    }

    /** The bitmap's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    /** What a touch at (x, y) lands on; the handles count only in edit state. */
    int hit(float x, float y) {
        if (bitmap == null) {
            return HIT_NONE;
        }
        float[] c = corners();
        if (inEdit && Math.hypot(x - c[0], y - c[1]) <= radius) {
            return HIT_DELETE;
        }
        if (inEdit && Math.hypot(x - c[4], y - c[5]) <= radius) {
            return HIT_CORNER;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight() ? HIT_BODY : HIT_NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        // Delete handle: a red disc with a white cross.
        float d = radius / 2;
        paint.setColor(Color.RED);
        canvas.drawCircle(c[0], c[1], radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
        // Scale/rotate handle: a blue disc with a white ring.
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c[4], c[5], d, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(c[4], c[5], d - paint.getStrokeWidth(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = bitmap == null ? null : corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = hit(x, y);
                if (mode == HIT_NONE) {
                    return false;
                }
                if (mode == HIT_DELETE) {
                    mode = HIT_NONE;
                    if (listener != null) {
                        listener.onDelete();
                    }
                    return true;
                }
                if (!inEdit && listener != null) {
                    listener.onSelect(this);
                    listener.onBringFront(this);
                }
                lastX = x;
                lastY = y;
                lastDistance = (float) Math.hypot(x - (c[0] + c[4]) / 2, y - (c[1] + c[5]) / 2);
                lastAngle = (float) Math.toDegrees(Math.atan2(y - (c[1] + c[5]) / 2, x - (c[0] + c[4]) / 2));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == HIT_BODY) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == HIT_CORNER) {
                    // Scales and turns about the bitmap's centre, following the handle.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    if (lastDistance > 0) {
                        matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    }
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return mode != HIT_NONE;
            default:
                mode = HIT_NONE;
                return true;
        }
    }
}

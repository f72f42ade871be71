package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for SimpleCropView's CropImageView, which no registry here serves; it has only the
 * members the app calls. It shows the image of a Uri fitted in the view, keeps a crop frame of the
 * mode's ratio that the user drags (inside: move, at a corner: resize), turns the image by quarter
 * turns and crops the frame's region at the image's own resolution. The frame is kept in image
 * pixels; the view only maps it for drawing and touch.
 */
public class CropImageView extends View {

    /** Frame shapes; w:h is the frame's ratio, 0:0 the image's (FIT_IMAGE) or none (FREE). */
    public enum CropMode {
        FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3), RATIO_9_16(9, 16),
        RATIO_16_9(16, 9), FREE(0, 0), CIRCLE(1, 1), CIRCLE_SQUARE(1, 1);

        final float w, h;

        CropMode(float w, float h) {
            this.w = w;
            this.h = h;
        }
    }

    /** Quarter turns, clockwise for positive degrees. */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density;
    /** Null for a custom ratio set by setCustomRatio(w, h). */
    private CropMode mode = CropMode.FREE;
    /** Frame width / height; 0 follows the image. */
    private float ratio;
    private float initialScale = 1f;
    private int minFrameDp = 50;
    /** The image as shown (maybe sampled down), turned by degrees. */
    private Bitmap shown;
    private int degrees;
    /** Size of the turned image at its own resolution, and the frame in its pixels. */
    private int imageW, imageH;
    private RectF frame;
    /** Touched corner 0..3 (bit 0: right, bit 1: bottom), 4 = moving, -1 = none. */
    private int grip = -1;
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setInitialFrameScale(float scale) {
        initialScale = scale;
        resetFrame();
    }

    public void setMinFrameSizeInDp(int dp) {
        minFrameDp = dp;
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        ratio = mode.h == 0 ? 0 : mode.w / mode.h;
        resetFrame();
    }

    /** Custom frame ratio w:h. */
    public void setCustomRatio(int w, int h) {
        mode = null;
        ratio = (float) w / h;
        resetFrame();
    }

    public void rotateImage(RotateDegrees turn) {
        if (shown == null) {
            return;
        }
        degrees = (degrees + turn.degrees + 360) % 360;
        shown = rotate(shown, turn.degrees);
        int w = imageW;
        imageW = imageH;
        imageH = w;
        resetFrame();
    }

    /** A request that loads the image at the Uri into this view. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(this, uri);
    }

    /** A request that crops the frame out of the image at the Uri. */
    public CropRequest crop(Uri uri) {
        return new CropRequest(this, uri);
    }

    void loadImage(Uri uri, boolean thumbnail) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        decode(uri, o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int max = Math.max(dm.widthPixels, dm.heightPixels);
        int sample = 1;
        while (thumbnail && Math.max(o.outWidth, o.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        shown = decode(uri, o);
        imageW = o.outWidth * sample;
        imageH = o.outHeight * sample;
        degrees = 0;
        resetFrame();
    }

    Bitmap cropImage(Uri uri) throws IOException {
        if (frame == null) {
            throw new IllegalStateException("No image loaded");
        }
        Bitmap src = rotate(decode(uri, new BitmapFactory.Options()), degrees);
        float k = (float) src.getWidth() / imageW;
        int w = Math.max(1, Math.min(src.getWidth(), Math.round(frame.width() * k)));
        int h = Math.max(1, Math.min(src.getHeight(), Math.round(frame.height() * k)));
        int x = Math.min(src.getWidth() - w, Math.round(frame.left * k));
        int y = Math.min(src.getHeight() - h, Math.round(frame.top * k));
        Bitmap out = Bitmap.createBitmap(src, x, y, w, h);
        if (mode != CropMode.CIRCLE) {
            return out;
        }
        Bitmap round = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(round).drawOval(new RectF(0, 0, w, h), p);
        return round;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options o) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, o);
            if (bitmap == null && !o.inJustDecodeBounds) {
                throw new IOException("Can't decode " + uri);
            }
            return bitmap;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.setRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    private float frameRatio() {
        return ratio > 0 ? ratio : (float) imageW / imageH;
    }

    /** Centres the largest frame of the ratio, times the initial scale, on the image. */
    private void resetFrame() {
        if (shown == null) {
            return;
        }
        float r = frameRatio();
        float w = imageW, h = w / r;
        if (h > imageH) {
            h = imageH;
            w = h * r;
        }
        w *= initialScale;
        h *= initialScale;
        frame = new RectF((imageW - w) / 2, (imageH - h) / 2, (imageW + w) / 2, (imageH + h) / 2);
        invalidate();
    }

    /** View pixels per image pixel, with room for the corner grips. */
    private float scale() {
        float pad = 32 * density;
        return Math.max(0.001f, Math.min((getWidth() - pad) / imageW, (getHeight() - pad) / imageH));
    }

    private RectF toView(RectF r, float s) {
        float x = (getWidth() - imageW * s) / 2, y = (getHeight() - imageH * s) / 2;
        return new RectF(x + r.left * s, y + r.top * s, x + r.right * s, y + r.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown == null) {
            return;
        }
        float s = scale();
        RectF image = toView(new RectF(0, 0, imageW, imageH), s);
        RectF f = toView(frame, s);
        boolean circle = mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE;
        canvas.drawBitmap(shown, null, image, paint);
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(image, Path.Direction.CW);
        if (circle) {
            shade.addOval(f, Path.Direction.CW);
        } else {
            shade.addRect(f, Path.Direction.CW);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(f, paint);
        if (circle) {
            canvas.drawOval(f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle((i & 1) == 0 ? f.left : f.right, (i & 2) == 0 ? f.top : f.bottom, 7 * density, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (frame == null) {
            return false;
        }
        float s = scale();
        RectF view = toView(new RectF(0, 0, 0, 0), s);
        float x = (e.getX() - view.left) / s, y = (e.getY() - view.top) / s;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density / s;
                grip = frame.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    float cx = (i & 1) == 0 ? frame.left : frame.right;
                    float cy = (i & 2) == 0 ? frame.top : frame.bottom;
                    if (Math.abs(x - cx) < reach && Math.abs(y - cy) < reach) {
                        grip = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (grip == 4) {
                    frame.offset(clamp(x - lastX, -frame.left, imageW - frame.right),
                            clamp(y - lastY, -frame.top, imageH - frame.bottom));
                } else if (grip >= 0) {
                    resize(x, y, s);
                }
                invalidate();
                break;
            default:
                grip = -1;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves the gripped corner to x, y; the opposite corner stays, the ratio and minimum hold. */
    private void resize(float x, float y, float s) {
        boolean right = (grip & 1) != 0, bottom = (grip & 2) != 0;
        float ax = right ? frame.left : frame.right, ay = bottom ? frame.top : frame.bottom;
        float roomW = right ? imageW - ax : ax, roomH = bottom ? imageH - ay : ay;
        float min = minFrameDp * density / s;
        float w = Math.abs(x - ax), h = Math.abs(y - ay);
        if (mode == CropMode.FREE) {
            w = Math.min(Math.max(w, min), roomW);
            h = Math.min(Math.max(h, min), roomH);
        } else {
            float r = frameRatio();
            w = Math.max(Math.max(w, h * r), Math.max(min, min * r));
            w = Math.min(w, Math.min(roomW, roomH * r));
            h = w / r;
        }
        frame.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}

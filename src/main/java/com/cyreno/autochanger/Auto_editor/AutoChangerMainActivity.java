package com.cyreno.autochanger.Auto_editor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

/**
 * Background eraser for the crop at IMAGE_PATH (a file Uri). Manual clears the brush circle,
 * auto the connected area of about the colour under the cross, lasso everything outside the
 * traced path; zoom moves and scales the image instead. Touches are mapped through the image
 * matrix, so erasing hits the same pixels at any zoom. Done hands the cut-out on in
 * AppConstants.sourceBitmap.
 */
public class AutoChangerMainActivity extends AppCompatActivity implements View.OnClickListener {

    /** BrushView's mode numbers. */
    static final int MODE_NONE = 0, MODE_CIRCLE = 1, MODE_CROSS = 2, MODE_PATH = 3;
    /** Largest difference in any channel that auto mode still takes for the same colour. */
    static final int TOLERANCE = 40;
    private static final int[] MODE_BUTTONS = {R.id.tv_zoom, R.id.tv_manual, R.id.tv_auto, R.id.tv_lasso};

    TouchImageView eraserImage;
    BrushView brushView;
    Bitmap bitmap;
    int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_layout_auto);
        bitmap = loadBitmap(getIntent().getStringExtra("IMAGE_PATH"));
        eraserImage = findViewById(R.id.img_eraser_bitmap);
        eraserImage.setImageBitmap(bitmap);
        brushView = findViewById(R.id.brush_view);
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBrushTouch(event);
            }
        });
        for (int id : MODE_BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.ic_back).setOnClickListener(this);
        findViewById(R.id.tv_done).setOnClickListener(this);
        setMode(MODE_CIRCLE);
    }

    /** Decodes the file of the Uri into a bitmap that can be erased. */
    static Bitmap loadBitmap(String uri) {
        Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(uri).getPath()).copy(Bitmap.Config.ARGB_8888, true);
        // A photo without alpha would draw its cleared pixels black.
        bitmap.setHasAlpha(true);
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ic_back) {
            onBackPressed();
        } else if (id == R.id.tv_done) {
            AppConstants.sourceBitmap = bitmap;
            startActivity(new Intent(this, AutoBackgroundActivity.class));
        } else {
            for (int m = 0; m < MODE_BUTTONS.length; m++) {
                if (MODE_BUTTONS[m] == id) {
                    setMode(m);
                }
            }
        }
    }

    void setMode(int mode) {
        this.mode = mode;
        brushView.setMode(mode);
        brushView.path.reset();
        brushView.invalidate();
        for (int m = 0; m < MODE_BUTTONS.length; m++) {
            findViewById(MODE_BUTTONS[m]).setBackgroundColor(m == mode ? 0xFF3F51B5 : Color.TRANSPARENT);
        }
    }

    /** Zoom mode hands the touch to the image; the other modes erase where BrushView draws. */
    boolean onBrushTouch(MotionEvent event) {
        if (mode == MODE_NONE) {
            return eraserImage.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        brushView.centerX = x;
        brushView.centerY = y;
        Matrix inverse = new Matrix();
        eraserImage.getImageMatrix().invert(inverse);
        if (mode == MODE_CIRCLE && action != MotionEvent.ACTION_UP) {
            float[] p = toBitmap(inverse, x, y - brushView.offsetY);
            eraseCircle(bitmap, p[0], p[1], inverse.mapRadius(brushView.circleRadius));
        } else if (mode == MODE_CROSS && action == MotionEvent.ACTION_UP) {
            // The cross is placed by moving the finger; lifting it erases.
            float[] p = toBitmap(inverse, x, y - brushView.crossOffset);
            eraseColor(bitmap, (int) p[0], (int) p[1], TOLERANCE);
        } else if (mode == MODE_PATH) {
            if (action == MotionEvent.ACTION_DOWN) {
                brushView.moveTo(x, y);
            } else {
                brushView.lineTo(x, y);
            }
            if (action == MotionEvent.ACTION_UP) {
                Path path = new Path(brushView.path);
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                // A tap traces no area, and would otherwise erase the whole image.
                if (!bounds.isEmpty()) {
                    path.close();
                    path.transform(inverse);
                    eraseOutside(bitmap, path);
                }
                brushView.path.reset();
            }
        }
        eraserImage.invalidate();
        brushView.invalidate();
        return true;
    }

    /** The bitmap point under view point (x, y), given the inverse of the image matrix. */
    static float[] toBitmap(Matrix inverse, float x, float y) {
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    private static Paint clearPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    /** Clears the circle of radius r around (cx, cy), in bitmap pixels. */
    static void eraseCircle(Bitmap bitmap, float cx, float cy, float r) {
        new Canvas(bitmap).drawCircle(cx, cy, r, clearPaint());
    }

    /** Clears everything outside the closed path, given in bitmap pixels. */
    static void eraseOutside(Bitmap bitmap, Path path) {
        Path outside = new Path(path);
        outside.setFillType(Path.FillType.INVERSE_WINDING);
        new Canvas(bitmap).drawPath(outside, clearPaint());
    }

    /**
     * Clears the area joined to (x, y) through side neighbours whose channels each differ from
     * the colour at (x, y) by at most tolerance.
     */
    static void eraseColor(Bitmap bitmap, int x, int y, int tolerance) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (x < 0 || y < 0 || x >= w || y >= h) {
            return;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        int top = 0;
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int i = stack[--top];
            int c = pixels[i];
            if (Math.abs(Color.alpha(c) - Color.alpha(seed)) > tolerance || Math.abs(Color.red(c) - Color.red(seed)) > tolerance
                    || Math.abs(Color.green(c) - Color.green(seed)) > tolerance || Math.abs(Color.blue(c) - Color.blue(seed)) > tolerance) {
                continue;
            }
            pixels[i] = Color.TRANSPARENT;
            int[] next = {i % w > 0 ? i - 1 : -1, i % w < w - 1 ? i + 1 : -1, i - w, i + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n]) {
                    seen[n] = true;
                    stack[top++] = n;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}

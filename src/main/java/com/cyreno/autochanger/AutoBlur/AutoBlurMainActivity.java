package com.cyreno.autochanger.AutoBlur;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreno.autochanger.Auto_ImageEdit.EditingActivity;
import com.cyreno.autochanger.Auto_editor.BrushView;
import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

/**
 * Blurs the whole of AppConstants.sharedImage at once; the seek bar sets the blur radius and the
 * brush paints the subject back sharp. Done hands the result on in AppConstants.sharedImage.
 */
public class AutoBlurMainActivity extends AppCompatActivity {

    /** Blur radius in bitmap pixels when the screen opens. */
    static final int START_STRENGTH = 12;

    ImageView blurImage;
    BrushView brushView;
    SeekBar strengthBar;
    Bitmap result;
    int width, height;
    /** The sharp pixels, the pixels shown, and which pixels the brush has kept sharp. */
    int[] original, shown;
    boolean[] keepSharp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_blur_layout);
        Bitmap source = AppConstants.sharedImage;
        width = source.getWidth();
        height = source.getHeight();
        original = new int[width * height];
        source.getPixels(original, 0, width, 0, 0, width, height);
        keepSharp = new boolean[original.length];
        result = source.copy(Bitmap.Config.ARGB_8888, true);
        setupViews();
        setStrength(START_STRENGTH);
    }

    private void setupViews() {
        blurImage = findViewById(R.id.img_blur);
        blurImage.setImageBitmap(result);
        brushView = findViewById(R.id.brush_view);
        brushView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                brushAt(event.getX(), event.getY());
                return true;
            }
        });
        strengthBar = findViewById(R.id.sb_blur_strength);
        strengthBar.setProgress(START_STRENGTH);
        strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                setStrength(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    /** Blurs the picture again with the radius, leaving the brushed pixels sharp. */
    void setStrength(int radius) {
        shown = blur(original, width, height, radius);
        for (int i = 0; i < shown.length; i++) {
            if (keepSharp[i]) {
                shown[i] = original[i];
            }
        }
        result.setPixels(shown, 0, width, 0, 0, width, height);
        blurImage.invalidate();
    }

    /**
     * A touch at view point (x, y): the brush circle is drawn offsetY above the finger, and the
     * picture under that circle, mapped through the image's matrix into bitmap pixels, turns sharp.
     */
    void brushAt(float x, float y) {
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.invalidate();
        Matrix toBitmap = new Matrix();
        blurImage.getImageMatrix().invert(toBitmap);
        float[] point = {x - blurImage.getPaddingLeft(), y - brushView.offsetY - blurImage.getPaddingTop()};
        toBitmap.mapPoints(point);
        brush(point[0], point[1], toBitmap.mapRadius(brushView.circleRadius));
    }

    /** Marks the pixels within the circle (bitmap pixels) sharp and shows their original colours. */
    void brush(float cx, float cy, float radius) {
        int left = Math.max(0, (int) (cx - radius)), right = Math.min(width - 1, (int) (cx + radius));
        int top = Math.max(0, (int) (cy - radius)), bottom = Math.min(height - 1, (int) (cy + radius));
        if (left > right || top > bottom) {
            return;
        }
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius) {
                    int i = y * width + x;
                    keepSharp[i] = true;
                    shown[i] = original[i];
                }
            }
        }
        result.setPixels(shown, top * width + left, width, left, top, right - left + 1, bottom - top + 1);
        blurImage.invalidate();
    }

    /** Hands the result on: back to the editor that asked for it, or on to a new editor. */
    void done() {
        AppConstants.sharedImage = result;
        if ("1".equals(AppConstants.autoBlurFlag)) {
            setResult(RESULT_OK);
            AppConstants.autoBlurFlag = "0";
            finish();
        } else {
            startActivity(new Intent(AutoBlurMainActivity.this, EditingActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // A later start from the crop screen must not be taken for the editor's.
        AppConstants.autoBlurFlag = "0";
        super.onBackPressed();
    }

    /**
     * Box blur of ARGB pixels: each channel is averaged over a (2r+1) square around the pixel,
     * edge pixels repeated; r 0 leaves the picture as it is.
     */
    static int[] blur(int[] pixels, int width, int height, int r) {
        int[] rows = new int[pixels.length];
        int[] out = new int[pixels.length];
        boxPass(pixels, rows, width, height, 1, width, r);
        boxPass(rows, out, height, width, width, 1, r);
        return out;
    }

    /** Averages along lines of length len; pixel k of line l is at l * lineStep + k * step. */
    private static void boxPass(int[] in, int[] out, int len, int lines, int step, int lineStep, int r) {
        int n = 2 * r + 1;
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            int[] sum = new int[4];
            for (int k = -r; k <= r; k++) {
                add(sum, in[base + Math.min(Math.max(k, 0), len - 1) * step], 1);
            }
            for (int k = 0; k < len; k++) {
                out[base + k * step] = (sum[0] / n) << 24 | (sum[1] / n) << 16 | (sum[2] / n) << 8 | sum[3] / n;
                add(sum, in[base + Math.min(k + r + 1, len - 1) * step], 1);
                add(sum, in[base + Math.max(k - r, 0) * step], -1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        sum[0] += sign * (pixel >>> 24);
        sum[1] += sign * (pixel >> 16 & 0xff);
        sum[2] += sign * (pixel >> 8 & 0xff);
        sum[3] += sign * (pixel & 0xff);
    }
}

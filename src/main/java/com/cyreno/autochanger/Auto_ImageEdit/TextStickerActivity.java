/*
 * Turns the field's text into a PNG sticker for the screen that started this one. onCreate only
 * wires the back and done buttons; done measures the text, draws it, writes the file and then
 * finishes in every case. The caller gets RESULT_OK with a path only when the PNG was written
 * without an exception; otherwise no result is set.
 */
package com.cyreno.autochanger.Auto_ImageEdit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.cyreno.autochanger.R;
import com.cyreno.autochanger.common.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Text screen: Done draws the typed text, in the field's own font and colour, on a transparent
 * bitmap just large enough for it, writes it as a PNG and returns its path in "text_path".
 * An empty field returns no path.
 */
public class TextStickerActivity extends AppCompatActivity {
    EditText textField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_sticker_layout);
        textField = findViewById(R.id.et_text);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    private void done() {
        String text = textField.getText().toString();
        if (text.length() > 0) {
            // Copying the field's paint keeps its typeface and text size. Setting the colour on
            // the copy leaves the field's own paint as it was.
            Paint paint = new Paint(textField.getPaint());
            paint.setColor(textField.getCurrentTextColor());
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Width is the text's advance rounded up. Height runs from ascent, which is negative,
            // to descent: ascent -40.2 and descent 10.5 give ceil(50.7) = 51 rows.
            Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                    (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
            // Putting the baseline at -ascent puts the top of the tallest glyph on row 0.
            new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
            // prepare first deletes the earlier stickers in the folder; the millisecond stamp
            // names the new one.
            File file = new File(AppConstants.prepare(this), "text_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Reached only if compress threw nothing, so a failed write finishes with no
                // result set.
                setResult(RESULT_OK, new Intent().putExtra("text_path", file.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}

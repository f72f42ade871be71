package com.cyreno.autochanger.Auto_ImageEdit;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until this screen lands. */
public class TextStickerActivity extends AppCompatActivity {
}

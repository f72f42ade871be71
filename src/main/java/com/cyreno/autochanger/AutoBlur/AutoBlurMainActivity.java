package com.cyreno.autochanger.AutoBlur;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until this screen lands. */
public class AutoBlurMainActivity extends AppCompatActivity {
}

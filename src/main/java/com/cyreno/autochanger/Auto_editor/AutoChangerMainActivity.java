package com.cyreno.autochanger.Auto_editor;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until this screen lands. */
public class AutoChangerMainActivity extends AppCompatActivity {
}

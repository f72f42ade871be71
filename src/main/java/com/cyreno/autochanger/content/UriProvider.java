package com.cyreno.autochanger.content;

import androidx.core.content.FileProvider;

/**
 * The app's file provider: hands out content:// Uris for the saved images
 * (paths in res/xml/provider_paths.xml).
 */
public class UriProvider extends FileProvider {
}

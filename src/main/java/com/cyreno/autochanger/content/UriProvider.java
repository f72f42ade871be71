package com.cyreno.autochanger.content;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider: hands saved images to other apps as content Uris.
 */
public class UriProvider extends FileProvider {
}

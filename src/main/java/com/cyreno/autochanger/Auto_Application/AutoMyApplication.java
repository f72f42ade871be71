/*
 * Initializes the Audience Network ads SDK at startup. On Android 9 and later it also gives each
 * process other than the main one a WebView data directory suffix named after that process. The
 * process name comes from matching the current pid against the running app processes. The class
 * also has a helper that requests a media scan of one file, with a listener that acts on the URI
 * the scan reports.
 */
package com.cyreno.autochanger.Auto_Application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.facebook.ads.AudienceNetworkAds;

import java.io.File;

public class AutoMyApplication extends Application {

    /**
     * Returns the name of the running process whose pid equals this one, or null when the context
     * is null or no entry matches; the context is only null-checked, and the service comes from
     * this Application itself.
     */
    String getCurrentProcessName(Context context) {
        int id = android.os.Process.myPid();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == id) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public void scanMediaFile(File file) {
        try {
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScanListener());
        } catch (Exception unused) {
        }
    }

    class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
        MediaScanListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (path != null) {
                if (uri != null) {
                    try {
                        getApplicationContext().getContentResolver().delete(uri, null, null);
                        getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
                    } catch (Exception unused) {
                    }
                }
            } else if (uri != null) {
                getApplicationContext().getContentResolver().delete(uri, null, null);
                getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs once in each process of the app, so this SDK call and the
        // check below run once per process.
        AudienceNetworkAds.initialize(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Secondary processes need their own WebView data directory
            String processName = getCurrentProcessName(getApplicationContext());
            // The main process, whose name equals the package name, keeps the default WebView data
            // directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}

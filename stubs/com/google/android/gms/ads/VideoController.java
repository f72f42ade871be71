package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads video controller: the stand-in ads have no video.
 */
public class VideoController {
    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }

    /** Sets the video callbacks. */
    public void a(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        /** The video ended. */
        public void a() {
        }
    }
}

/*
 * Stand-in for the Google Analytics SDK, which is not served whole here: only the members that the
 * app calls. It keeps the hits it is sent and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** Makes trackers; one instance for the whole process. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}

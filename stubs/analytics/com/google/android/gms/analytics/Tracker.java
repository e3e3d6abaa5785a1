/*
 * Stand-in for the Google Analytics SDK, which is not served whole here: only the members that the
 * app calls. It keeps the hits it is sent and sends nothing anywhere.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps every hit it is sent, with the tracking id and the screen name set at that time. */
public class Tracker {
    public final List<Map<String, String>> sentHits = new ArrayList<>();
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        hit.put("&tid", trackingId);
        if (screenName != null)
            hit.put("&cd", screenName);
        sentHits.add(hit);
    }
}

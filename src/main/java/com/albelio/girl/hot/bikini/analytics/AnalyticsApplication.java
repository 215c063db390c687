package com.albelio.girl.hot.bikini.analytics;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one Google Analytics tracker, made the first time it is asked for.
 */
public class AnalyticsApplication extends Application {

    // Placeholder property id: the app's own is not part of this source.
    private static final String TRACKING_ID = "UA-00000000-0";

    private Tracker mTracker;

    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}

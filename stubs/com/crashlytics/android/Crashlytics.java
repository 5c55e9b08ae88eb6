// Stand-in for Crashlytics, which no registry here serves: logs to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void logException(Throwable throwable) {
        // Only logs; real Crashlytics records a non-fatal report.
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}

/*
 * Gson fills these fields by name, and any rate missing from the JSON stays 0.
 */
package com.elnedor.okulaile.OnBoarding;

import java.util.List;

// The app's settings, read from res/raw/application_settings.json.
public class ApplicationSettings {
    public List<ApplicationOnboardPage> onboardPages;
    public SizeRates onBoardPagesSizeRates;

    // Per density bucket, what the cover's width is divided by.
    public static class SizeRates {
        public float hdpi;
        /**
         * For example, a cover 600 px wide with rate 1.5 is capped at 400 px wide.
         */
        public float xhdpi;
        public float xxhigh;
        public float xxxhigh;
    }
}

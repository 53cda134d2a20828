/*
 * Holds a single static setter that gives a SettingsFragment its AnalyticsTracker, stored without
 * a null check.
 */
package com.cylavel.coreradio.ui.home.settings;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class SettingsInjector {

    /**
     * Assigns the analytics tracker to the fragment's firebaseManager field.
     */
    public static void injectFirebaseManager(SettingsFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }
}

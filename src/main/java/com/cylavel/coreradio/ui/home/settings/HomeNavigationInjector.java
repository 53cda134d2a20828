package com.cylavel.coreradio.ui.home.settings;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class HomeNavigationInjector {

    /**
     * Assigns the analytics tracker to the fragment's firebaseManager field.
     */
    public static void injectRouter(SettingsFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }
}

/*
 * Gives a PodcastListFragment its AdManager, its AnalyticsTracker stored as firebaseManager and
 * its PodcastListViewModel.Factory, each through its own static setter. No setter reads another
 * field, so they work in any order.
 */
package com.cylavel.coreradio.ui.home.podcasts;

import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Writes PodcastListFragment fields directly. Renaming those fields, moving them or making them
 * private breaks these setters.
 */
public final class PodcastListInjector {

    public static void injectAdManager(PodcastListFragment fragment, AdManager adManager) {
        fragment.adManager = adManager;
    }

    public static void injectFirebaseManager(PodcastListFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }

    public static void injectViewModelFactory(PodcastListFragment fragment, PodcastListViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

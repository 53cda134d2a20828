/*
 * Three static setters, each storing one dependency of EpisodeListFragment: the ad manager, the
 * analytics tracker and the view-model factory. Each call overwrites its field with whatever is
 * passed, null included, and the three are independent, so any order works.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes;

import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Writes EpisodeListFragment fields directly, so they must not become private or move to another
 * package.
 */
public final class EpisodeListInjector {

    public static void injectAdManager(EpisodeListFragment fragment, AdManager adManager) {
        fragment.adManager = adManager;
    }

    public static void injectFirebaseManager(EpisodeListFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }

    public static void injectViewModelFactory(EpisodeListFragment fragment, EpisodeListViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

/*
 * Assigns the ad, analytics, media session and view model factory dependencies straight into
 * fields of a PodcastPlayerActivity; each static method sets exactly one field, and the methods
 * can run in any order.
 */
package com.cylavel.coreradio.ui.podcastplayer;

import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class PodcastPlayerInjector {

    public static void injectAdManager(PodcastPlayerActivity activity, AdManager adManager) {
        activity.adManager = adManager;
    }

    public static void injectFirebaseManager(PodcastPlayerActivity activity, AnalyticsTracker firebaseManager) {
        activity.firebaseManager = firebaseManager;
    }

    public static void injectMediaSessionConnection(PodcastPlayerActivity activity, MediaBrowserManager mediaSessionConnection) {
        activity.mediaSessionConnection = mediaSessionConnection;
    }

    /**
     * Replaces any earlier factory; nothing here checks the argument for null.
     */
    public static void injectViewModelFactory(PodcastPlayerActivity activity, PodcastPlayerViewModel.PodcastPlayerViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

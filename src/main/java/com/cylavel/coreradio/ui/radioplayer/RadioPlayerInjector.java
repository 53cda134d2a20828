/*
 * Assigns the ad, analytics, Gson, media session and view model factory dependencies directly into
 * non-private fields of a RadioPlayerActivity, one static method per field, with no null checks
 * and no required order.
 */
package com.cylavel.coreradio.ui.radioplayer;

import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class RadioPlayerInjector {

    public static void injectAdManager(RadioPlayerActivity activity, AdManager adManager) {
        activity.adManager = adManager;
    }

    public static void injectFirebaseManager(RadioPlayerActivity activity, AnalyticsTracker firebaseManager) {
        activity.firebaseManager = firebaseManager;
    }

    /**
     * Unlike the mini player and podcast player injectors, this one also gives the activity a Gson
     * instance.
     */
    public static void injectGson(RadioPlayerActivity activity, com.google.gson.Gson gson) {
        activity.gson = gson;
    }

    public static void injectMediaSessionConnection(RadioPlayerActivity activity, MediaBrowserManager mediaSessionConnection) {
        activity.mediaSessionConnection = mediaSessionConnection;
    }

    public static void injectViewModelFactory(RadioPlayerActivity activity, RadioPlayerViewModel.RadioPlayerViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

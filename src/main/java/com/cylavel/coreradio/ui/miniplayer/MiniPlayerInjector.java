/*
 * Writes dependencies into fields of a MiniPlayerActivity, one static method per field, each a
 * plain assignment with no null check and no order between them.
 */
package com.cylavel.coreradio.ui.miniplayer;

import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class MiniPlayerInjector {

    /**
     * Overwrites any earlier value; the target field must stay non-private and visible to this
     * package for the assignment to compile.
     */
    public static void injectAdManager(MiniPlayerActivity activity, AdManager adManager) {
        activity.adManager = adManager;
    }

    public static void injectFirebaseManager(MiniPlayerActivity activity, AnalyticsTracker firebaseManager) {
        activity.firebaseManager = firebaseManager;
    }

    public static void injectMediaSessionConnection(MiniPlayerActivity activity, MediaBrowserManager mediaSessionConnection) {
        activity.mediaSessionConnection = mediaSessionConnection;
    }

    public static void injectViewModelFactory(MiniPlayerActivity activity, MiniPlayerViewModel.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

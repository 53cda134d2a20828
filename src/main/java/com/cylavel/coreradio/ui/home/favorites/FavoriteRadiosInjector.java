/*
 * Fills a FavoriteRadiosFragment's AdManager, its AnalyticsTracker (held in firebaseManager) and
 * its FavoriteRadiosViewModel.Factory, with one static setter per field. The setters do not depend
 * on each other, and a later call replaces the earlier value.
 */
package com.cylavel.coreradio.ui.home.favorites;

import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Each method writes a fragment field directly, so those fields must stay non-private and in this
 * package.
 */
public final class FavoriteRadiosInjector {

    public static void injectAdManager(FavoriteRadiosFragment fragment, AdManager adManager) {
        fragment.adManager = adManager;
    }

    public static void injectFirebaseManager(FavoriteRadiosFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }

    public static void injectViewModelFactory(FavoriteRadiosFragment fragment, FavoriteRadiosViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

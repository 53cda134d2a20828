/*
 * Injects a FavoritePodcastFragment's AnalyticsTracker (into firebaseManager), its AdManager and
 * its FavoritePodcastViewModel.Factory, with one static method per field. Each call assigns only
 * its own field, so the calls can run in any order, and calling one again replaces the earlier
 * value.
 */
package com.cylavel.coreradio.ui.home.podcast;

import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Writes FavoritePodcastFragment fields directly, so those fields must not be private. No null
 * check is done.
 */
public final class FavoritePodcastInjector {
  public static void injectFirebaseManager(
      FavoritePodcastFragment favoritePodcastFragment, AnalyticsTracker firebaseManager) {
    favoritePodcastFragment.firebaseManager = firebaseManager;
  }

  public static void injectAdManager(FavoritePodcastFragment favoritePodcastFragment,
      AdManager adManager) {
    favoritePodcastFragment.adManager = adManager;
  }

  public static void injectViewModelFactory(FavoritePodcastFragment favoritePodcastFragment,
      FavoritePodcastViewModel.Factory viewModelFactory) {
    favoritePodcastFragment.viewModelFactory = viewModelFactory;
  }
}

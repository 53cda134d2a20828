/*
 * Sets two fields of a GenreFilterFragment, its view-model factory and the AnalyticsTracker held
 * in firebaseManager, with one static setter each. The two calls are independent and can run in
 * either order.
 */
package com.cylavel.coreradio.ui.filter.genre;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Writes GenreFilterFragment fields directly, so they must be non-private. Null is stored without
 * a check.
 */
public final class GenreFilterInjector {
  public static void injectViewModelFactory(GenreFilterFragment genreFilterFragment,
      GenreFilterViewModel.Factory viewModelFactory) {
    genreFilterFragment.viewModelFactory = viewModelFactory;
  }

  public static void injectFirebaseManager(GenreFilterFragment genreFilterFragment,
      AnalyticsTracker firebaseManager) {
    genreFilterFragment.firebaseManager = firebaseManager;
  }
}

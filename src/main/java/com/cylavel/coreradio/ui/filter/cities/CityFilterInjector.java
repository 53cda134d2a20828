/*
 * Sets two fields of a CityFilterFragment, its view-model factory and the AnalyticsTracker held in
 * firebaseManager, with one static setter each. The two calls are independent and can run in
 * either order.
 */
package com.cylavel.coreradio.ui.filter.cities;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Writes CityFilterFragment fields directly, so they must be non-private. Null is stored without a
 * check.
 */
public final class CityFilterInjector {
  public static void injectViewModelFactory(CityFilterFragment cityFilterFragment,
      CityFilterViewModel.ViewModelFactory viewModelFactory) {
    cityFilterFragment.viewModelFactory = viewModelFactory;
  }

  public static void injectFirebaseManager(CityFilterFragment cityFilterFragment,
      AnalyticsTracker firebaseManager) {
    cityFilterFragment.firebaseManager = firebaseManager;
  }
}

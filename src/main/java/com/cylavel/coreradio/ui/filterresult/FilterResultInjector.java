/*
 * Sets the view model factory and the analytics tracker on a FilterResultFragment by writing its
 * fields directly.
 */
package com.cylavel.coreradio.ui.filterresult;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class FilterResultInjector {
  public static void injectViewModelFactory(FilterResultFragment filterResultFragment,
      FilterResultViewModel.Factory viewModelFactory) {
    filterResultFragment.viewModelFactory = viewModelFactory;
  }

  /**
   * The AnalyticsTracker passed here is stored in the fragment field named firebaseManager.
   */
  public static void injectFirebaseManager(FilterResultFragment filterResultFragment,
      AnalyticsTracker firebaseManager) {
    filterResultFragment.firebaseManager = firebaseManager;
  }
}

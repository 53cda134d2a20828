/*
 * Static setters that write an analytics tracker and a view-model factory straight into
 * RecentRadiosFragment fields, which must therefore stay reachable from this package.
 */
package com.cylavel.coreradio.ui.recentradios;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

public final class RecentRadiosInjector {
  public static void injectFirebaseManager(RecentRadiosFragment fragment, AnalyticsTracker firebaseManager) {
    fragment.firebaseManager = firebaseManager;
  }

  public static void injectViewModelFactory(RecentRadiosFragment fragment,
      RecentRadiosViewModel.RecentRadiosViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}

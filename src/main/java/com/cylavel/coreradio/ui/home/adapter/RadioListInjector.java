/*
 * Gives a RadioListFragment its AdManager, its AnalyticsTracker stored in firebaseManager and its
 * view-model factory, with one static setter per field. The setters are independent, and each one
 * overwrites whatever the field held before.
 */
package com.cylavel.coreradio.ui.home.adapter;

import com.cylavel.coreradio.prefs.AdManager;
import com.cylavel.coreradio.prefs.AnalyticsTracker;

/**
 * Setters assign straight to RadioListFragment fields, so those fields need at least package
 * visibility in this package.
 */
public final class RadioListInjector {

    public static void injectAdManager(RadioListFragment fragment, AdManager adManager) {
        fragment.adManager = adManager;
    }

    public static void injectFirebaseManager(RadioListFragment fragment, AnalyticsTracker firebaseManager) {
        fragment.firebaseManager = firebaseManager;
    }

    public static void injectViewModelFactory(RadioListFragment fragment, RadioListViewModel.RadioListViewModelFactory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

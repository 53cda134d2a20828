/*
 * Hands an AdManager to a NativeAdAdapter by assigning its field, so the adapter's constructor
 * does not have to take one.
 */
package com.cylavel.coreradio.ui.common.nativead;

import com.cylavel.coreradio.prefs.AdManager;

/**
 * Sets the adapter's adManager field directly. A null argument is stored as is.
 */
public final class NativeAdAdapterInjector {
  public static void injectAdManager(NativeAdAdapter nativeAdAdapter, AdManager adManager) {
    nativeAdAdapter.adManager = adManager;
  }
}

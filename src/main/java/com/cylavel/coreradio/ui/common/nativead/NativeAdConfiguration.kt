/*
 * Pairs an ad display mode with the ad unit requested for it.
 */
package com.cylavel.coreradio.ui.common.nativead

data class NativeAdConfiguration(val nativeAdType: DisplayMode,
                                 val adUnit: String)

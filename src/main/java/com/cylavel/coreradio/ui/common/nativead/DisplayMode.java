/*
 * Names two display modes for native ads: basic and extended.
 */
package com.cylavel.coreradio.ui.common.nativead;

public enum DisplayMode {
    BASIC,
    EXTENDED
}

package com.cylavel.coreradio.ui.miniplayer;

import com.cylavel.coreradio.service.ServiceType;

// Maps media type ordinals to the branch numbers used by switches over ServiceType.
public final class MiniPlayerSwitchMap {
    /**
     * Sized from values().length, so new ServiceType constants still fit. Any constant not listed
     * stays 0, which is the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[ServiceType.values().length];

    static {
        $EnumSwitchMapping$0[ServiceType.RADIO.ordinal()] = 1;
        $EnumSwitchMapping$0[ServiceType.PODCAST.ordinal()] = 2;
    }
}

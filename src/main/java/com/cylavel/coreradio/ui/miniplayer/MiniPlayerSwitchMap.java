package com.cylavel.coreradio.ui.miniplayer;

import com.cylavel.coreradio.service.MediaType;

// Maps media type ordinals to the branch numbers used by switches over MediaType.
public final class MiniPlayerSwitchMap {
    /**
     * Sized from values().length, so new MediaType constants still fit. Any constant not listed
     * stays 0, which is the default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[MediaType.values().length];

    static {
        $EnumSwitchMapping$0[MediaType.RADIO.ordinal()] = 1;
        $EnumSwitchMapping$0[MediaType.PODCAST.ordinal()] = 2;
    }
}

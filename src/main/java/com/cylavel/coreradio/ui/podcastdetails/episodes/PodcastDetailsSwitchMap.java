package com.cylavel.coreradio.ui.podcastdetails.episodes;

import com.cylavel.coreradio.domain.Status;
import com.cylavel.coreradio.service.ServiceType;

// Maps Status and ServiceType ordinals to the branch numbers used by switches over them.
public final class PodcastDetailsSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Status.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Branch numbers start at 1, so an ordinal that is not listed stays 0 and reaches the
        // default case.
        $EnumSwitchMapping$0[Status.LOADING.ordinal()] = 1;
        $EnumSwitchMapping$0[Status.SUCCESS.ordinal()] = 2;
        $EnumSwitchMapping$0[Status.ERROR.ordinal()] = 3;
        $EnumSwitchMapping$1 = new int[ServiceType.values().length];
        // Only PODCAST gets a branch here. Every other media type maps to 0.
        $EnumSwitchMapping$1[ServiceType.PODCAST.ordinal()] = 1;
    }
}

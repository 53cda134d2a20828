package com.cylavel.coreradio.ui.podcastdetails;

public final class PodcastDetailsInjector {
    /**
     * Assigns directly, so detailsViewModelFactory must stay visible within this package.
     */
    public static void injectDetailsViewModelFactory(PodcastDetailsActivity activity, PodcastDetailsViewModel.Factory viewModelFactory) {
        activity.detailsViewModelFactory = viewModelFactory;
    }
}

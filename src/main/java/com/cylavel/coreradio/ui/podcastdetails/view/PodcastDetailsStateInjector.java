package com.cylavel.coreradio.ui.podcastdetails.view;

public final class PodcastDetailsStateInjector {

    /**
     * Overwrites fragment.viewModelFactory, and a null argument is stored as is.
     */
    public static void injectState(PodcastDetailsFragment fragment, PodcastViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

/*
 * Sets the view-model factory of a PodcastDetailsFragment by writing its field directly, so that
 * field must stay reachable from this package.
 */
package com.cylavel.coreradio.ui.podcastdetails.view;

public final class PodcastDetailsFragmentInjector {

    /**
     * Overwrites fragment.viewModelFactory, and a null argument is stored as is.
     */
    public static void injectViewModelFactory(PodcastDetailsFragment fragment, PodcastViewModel.Factory viewModelFactory) {
        fragment.viewModelFactory = viewModelFactory;
    }
}

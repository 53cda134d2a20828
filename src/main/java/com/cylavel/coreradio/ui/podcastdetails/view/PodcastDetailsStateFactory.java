package com.cylavel.coreradio.ui.podcastdetails.view;

import com.cylavel.coreradio.repository.PodcastRepository2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps a PodcastRepository2 in a new PodcastViewModel.Factory on each get(). Whether the
 * repository is shared depends on the provider.
 */
public final class PodcastDetailsStateFactory implements Factory<PodcastViewModel.Factory> {
    private final Provider<PodcastRepository2> stateProvider;

    public PodcastDetailsStateFactory(Provider<PodcastRepository2> stateProvider) {

        this.stateProvider = stateProvider;
    }

    public static PodcastDetailsStateFactory create(Provider<PodcastRepository2> stateProvider) {

        return new PodcastDetailsStateFactory(stateProvider);
    }

    public static PodcastViewModel.Factory newInstance(PodcastRepository2 state) {

        return new PodcastViewModel.Factory(state);
    }

    @Override
    public PodcastViewModel.Factory get() {

        return newInstance(stateProvider.get());
    }
}

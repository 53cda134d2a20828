package com.cylavel.coreradio.ui.podcastdetails.view;

import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps a PodcastLocalRepository in a new PodcastViewModel.Factory on each get(). Whether the
 * repository is shared depends on the provider.
 */
public final class PodcastDetailsStateFactory implements Factory<PodcastViewModel.Factory> {
    private final Provider<PodcastLocalRepository> stateProvider;

    public PodcastDetailsStateFactory(Provider<PodcastLocalRepository> stateProvider) {

        this.stateProvider = stateProvider;
    }

    public static PodcastDetailsStateFactory create(Provider<PodcastLocalRepository> stateProvider) {

        return new PodcastDetailsStateFactory(stateProvider);
    }

    public static PodcastViewModel.Factory newInstance(PodcastLocalRepository state) {

        return new PodcastViewModel.Factory(state);
    }

    @Override
    public PodcastViewModel.Factory get() {

        return newInstance(stateProvider.get());
    }
}

package com.cylavel.coreradio.ui.podcastdetails.view;

import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps a PodcastLocalRepository in a new PodcastViewModel.Factory on each get(). Whether the
 * repository is shared depends on the provider.
 */
public final class PodcastDetailsStateFactory implements Factory<PodcastViewModel.Factory> {
    private final Provider<PodcastLocalRepository> podcastRepositoryProvider;

    public PodcastDetailsStateFactory(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

        this.podcastRepositoryProvider = podcastRepositoryProvider;
    }

    public static PodcastDetailsStateFactory create(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

        return new PodcastDetailsStateFactory(podcastRepositoryProvider);
    }

    public static PodcastViewModel.Factory newInstance(PodcastLocalRepository podcastRepository) {

        return new PodcastViewModel.Factory(podcastRepository);
    }

    @Override
    public PodcastViewModel.Factory get() {

        return newInstance(podcastRepositoryProvider.get());
    }
}

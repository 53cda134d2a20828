/*
 * Dagger Factory for PodcastViewModel.Factory, whose only dependency is a PodcastLocalRepository.
 * create() does no more than the constructor. get() takes a repository from the provider and
 * passes it to newInstance(), which callers holding a repository can use without a provider.
 */
package com.cylavel.coreradio.ui.podcastdetails.view;

import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Wraps a PodcastLocalRepository in a new PodcastViewModel.Factory on each get(). Whether the
 * repository is shared depends on the provider.
 */
public final class PodcastViewModelFactory implements Factory<PodcastViewModel.Factory> {
    private final Provider<PodcastLocalRepository> podcastRepositoryProvider;

    public PodcastViewModelFactory(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

        this.podcastRepositoryProvider = podcastRepositoryProvider;
    }

    public static PodcastViewModelFactory create(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

        return new PodcastViewModelFactory(podcastRepositoryProvider);
    }

    /**
     * get() goes through this too, so both paths build the factory the same way.
     */
    public static PodcastViewModel.Factory newInstance(PodcastLocalRepository podcastRepository) {

        return new PodcastViewModel.Factory(podcastRepository);
    }

    @Override
    public PodcastViewModel.Factory get() {

        return newInstance(podcastRepositoryProvider.get());
    }
}

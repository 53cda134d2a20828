/*
 * Dagger Factory for EpisodeListViewModel.Factory. A component builds it with create(), which does
 * no more than the constructor, and calls get() whenever a factory is needed. get() hands the
 * values from both providers to newInstance(), which any caller with a context and a repository in
 * hand can also use.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes;

import android.content.Context;

import com.cylavel.coreradio.repository.PodcastRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds EpisodeListViewModel.Factory from a Context and a PodcastRepository. Both are fetched
 * from their providers on every get().
 */
public final class EpisodeListViewModelFactory implements Factory<EpisodeListViewModel.Factory> {
    private final Provider<Context> contextProvider;

    private final Provider<PodcastRepository> episodeRepositoryProvider;

    public EpisodeListViewModelFactory(Provider<Context> contextProvider, Provider<PodcastRepository> episodeRepositoryProvider) {

        this.contextProvider = contextProvider;
        this.episodeRepositoryProvider = episodeRepositoryProvider;
    }

    public static EpisodeListViewModelFactory create(Provider<Context> contextProvider, Provider<PodcastRepository> episodeRepositoryProvider) {

        return new EpisodeListViewModelFactory(contextProvider, episodeRepositoryProvider);
    }

    /**
     * Arguments follow the Factory constructor order: the context, then the repository.
     */
    public static EpisodeListViewModel.Factory newInstance(Context context, PodcastRepository episodeRepository) {

        return new EpisodeListViewModel.Factory(context, episodeRepository);
    }

    @Override
    public EpisodeListViewModel.Factory get() {

        // Each call builds a new EpisodeListViewModel.Factory, so two calls never return the same
        // object.
        return newInstance(contextProvider.get(), episodeRepositoryProvider.get());
    }
}

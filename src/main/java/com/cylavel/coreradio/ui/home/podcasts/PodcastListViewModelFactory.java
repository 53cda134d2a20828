/*
 * Supplies PodcastListViewModel.Factory objects built on a PodcastLocalRepository. create and the
 * constructor keep only the provider. get resolves it and passes the repository to newInstance,
 * which callers that already hold a repository can also use directly.
 */
package com.cylavel.coreradio.ui.home.podcasts;

import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh PodcastListViewModel.Factory on every get(). It pulls the repository from the
 * provider each time instead of holding it.
 */
public final class PodcastListViewModelFactory implements Factory<PodcastListViewModel.Factory> {
  private final Provider<PodcastLocalRepository> podcastRepositoryProvider;

  public PodcastListViewModelFactory(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

    this.podcastRepositoryProvider = podcastRepositoryProvider;
  }

  public static PodcastListViewModelFactory create(Provider<PodcastLocalRepository> podcastRepositoryProvider) {

    return new PodcastListViewModelFactory(podcastRepositoryProvider);
  }

  /**
   * The one place the Factory is constructed; get delegates here too.
   */
  public static PodcastListViewModel.Factory newInstance(PodcastLocalRepository repository) {

    return new PodcastListViewModel.Factory(repository);
  }

  @Override
  public PodcastListViewModel.Factory get() {

    return newInstance(podcastRepositoryProvider.get());
  }
}

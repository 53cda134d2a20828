package com.cylavel.coreradio.ui.home.podcasts;

import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh PodcastListViewModel.Factory on every get(). It pulls the repository from the
 * provider each time instead of holding it.
 */
public final class HomeViewModelFactory implements Factory<PodcastListViewModel.Factory> {
  private final Provider<PodcastLocalRepository> provider;

  public HomeViewModelFactory(Provider<PodcastLocalRepository> provider) {

    this.provider = provider;
  }

  public static HomeViewModelFactory create(Provider<PodcastLocalRepository> provider) {

    return new HomeViewModelFactory(provider);
  }

  public static PodcastListViewModel.Factory newInstance(PodcastLocalRepository repository) {

    return new PodcastListViewModel.Factory(repository);
  }

  @Override
  public PodcastListViewModel.Factory get() {

    return newInstance(provider.get());
  }
}

package com.cylavel.coreradio.ui.home.podcasts;

import com.cylavel.coreradio.repository.PodcastRepository2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a fresh PodcastListViewModel.Factory on every get(). It pulls the repository from the
 * provider each time instead of holding it.
 */
public final class HomeViewModelFactory implements Factory<PodcastListViewModel.Factory> {
  private final Provider<PodcastRepository2> provider;

  public HomeViewModelFactory(Provider<PodcastRepository2> provider) {

    this.provider = provider;
  }

  public static HomeViewModelFactory create(Provider<PodcastRepository2> provider) {

    return new HomeViewModelFactory(provider);
  }

  public static PodcastListViewModel.Factory newInstance(PodcastRepository2 repository) {

    return new PodcastListViewModel.Factory(repository);
  }

  @Override
  public PodcastListViewModel.Factory get() {

    return newInstance(provider.get());
  }
}

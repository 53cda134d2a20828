/*
 * Builds PodcastDetailsViewModel.Factory objects for dependency injection: create wraps a provider
 * of PodcastActionManager, and get pulls a repository from it and hands it to newInstance, which
 * does the construction.
 */
package com.cylavel.coreradio.ui.podcastdetails;

import com.cylavel.coreradio.data.database.action.PodcastActionManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PodcastDetailsViewModelFactory implements Factory<PodcastDetailsViewModel.Factory> {
  private final Provider<PodcastActionManager> repositoryProvider;

  public PodcastDetailsViewModelFactory(Provider<PodcastActionManager> repositoryProvider) {

    this.repositoryProvider = repositoryProvider;
  }

  public static PodcastDetailsViewModelFactory create(Provider<PodcastActionManager> repositoryProvider) {

    return new PodcastDetailsViewModelFactory(repositoryProvider);
  }

  public static PodcastDetailsViewModel.Factory newInstance(PodcastActionManager repository) {

    return new PodcastDetailsViewModel.Factory(repository);
  }

  @Override
  public PodcastDetailsViewModel.Factory get() {

    // Queries the provider on every call, so each get returns a fresh Factory instance rather than
    // a cached one.
    return newInstance(repositoryProvider.get());
  }
}

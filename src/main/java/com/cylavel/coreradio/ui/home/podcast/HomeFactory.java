package com.cylavel.coreradio.ui.home.podcast;

import com.cylavel.coreradio.data.database.action.PodcastActionManager;
import com.cylavel.coreradio.repository.FavoritePodcastRepository;

import javax.inject.Provider;

/**
 * Combines the favourites repository and the podcast action manager into the view-model factory
 * for favourite podcasts.
 */
public final class HomeFactory implements g.a.b<FavoritePodcastViewModel.ViewModelFactory> {
  private final Provider<FavoritePodcastRepository> podcastRepositoryProvider;

  private final Provider<PodcastActionManager> podcastActionManagerProvider;

  public HomeFactory(Provider<FavoritePodcastRepository> podcastRepositoryProvider,
      Provider<PodcastActionManager> podcastActionManagerProvider) {
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.podcastActionManagerProvider = podcastActionManagerProvider;
  }

  public static HomeFactory create(Provider<FavoritePodcastRepository> podcastRepositoryProvider,
      Provider<PodcastActionManager> podcastActionManagerProvider) {
    return new HomeFactory(podcastRepositoryProvider, podcastActionManagerProvider);
  }

  /**
   * The argument order must match the constructor: FavoritePodcastRepository first, then
   * PodcastActionManager.
   */
  public static FavoritePodcastViewModel.ViewModelFactory newInstance(
      FavoritePodcastRepository podcastRepository, PodcastActionManager podcastActionManager) {
    return new FavoritePodcastViewModel.ViewModelFactory(podcastRepository, podcastActionManager);
  }

  /**
   * Both providers are queried on every call, and a new factory is returned each time.
   */
  @Override
  public FavoritePodcastViewModel.ViewModelFactory get() {
    return newInstance(podcastRepositoryProvider.get(), podcastActionManagerProvider.get());
  }
}

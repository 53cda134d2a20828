/*
 * Provides FavoritePodcastViewModel.Factory objects from two providers, one of
 * PodcastLocalRepository and one of PodcastActionManager. The constructor and create only store
 * the providers. get takes one instance from each and passes both to newInstance, the only place
 * the Factory is built. Whether the repository or the manager is shared across factories is
 * therefore decided by the providers' scoping.
 */
package com.cylavel.coreradio.ui.home.podcast;

import com.cylavel.coreradio.data.database.action.PodcastActionManager;
import com.cylavel.coreradio.repository.PodcastLocalRepository;

import javax.inject.Provider;

/**
 * Combines the favourites repository and the podcast action manager into the view-model factory
 * for favourite podcasts.
 */
public final class FavoritePodcastViewModelFactory implements dagger.internal.Factory<FavoritePodcastViewModel.Factory> {
  /**
   * Feeds the first Factory argument.
   */
  private final Provider<PodcastLocalRepository> podcastRepositoryProvider;

  /**
   * Feeds the second Factory argument.
   */
  private final Provider<PodcastActionManager> podcastActionManagerProvider;

  public FavoritePodcastViewModelFactory(Provider<PodcastLocalRepository> podcastRepositoryProvider,
      Provider<PodcastActionManager> podcastActionManagerProvider) {
    this.podcastRepositoryProvider = podcastRepositoryProvider;
    this.podcastActionManagerProvider = podcastActionManagerProvider;
  }

  /**
   * Equivalent to the constructor; the two providers keep their order.
   */
  public static FavoritePodcastViewModelFactory create(Provider<PodcastLocalRepository> podcastRepositoryProvider,
      Provider<PodcastActionManager> podcastActionManagerProvider) {
    return new FavoritePodcastViewModelFactory(podcastRepositoryProvider, podcastActionManagerProvider);
  }

  /**
   * The argument order must match the constructor: PodcastLocalRepository first, then
   * PodcastActionManager.
   */
  public static FavoritePodcastViewModel.Factory newInstance(
      PodcastLocalRepository podcastRepository, PodcastActionManager podcastActionManager) {
    return new FavoritePodcastViewModel.Factory(podcastRepository, podcastActionManager);
  }

  /**
   * Both providers are queried on every call, and a new factory is returned each time.
   */
  @Override
  public FavoritePodcastViewModel.Factory get() {
    return newInstance(podcastRepositoryProvider.get(), podcastActionManagerProvider.get());
  }
}

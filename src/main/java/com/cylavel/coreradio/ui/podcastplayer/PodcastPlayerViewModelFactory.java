/*
 * Supplies PodcastPlayerViewModel.PodcastPlayerViewModelFactory objects to dependency injection by
 * reading a MediaBrowserManager from the stored provider and passing it to newInstance, which
 * callers can also use directly with a ready player.
 */
package com.cylavel.coreradio.ui.podcastplayer;

import com.cylavel.coreradio.media.MediaBrowserManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PodcastPlayerViewModelFactory
    implements Factory<PodcastPlayerViewModel.PodcastPlayerViewModelFactory> {
  private final Provider<MediaBrowserManager> playerProvider;

  public PodcastPlayerViewModelFactory(Provider<MediaBrowserManager> playerProvider) {

    this.playerProvider = playerProvider;
  }

  public static PodcastPlayerViewModelFactory create(Provider<MediaBrowserManager> playerProvider) {

    return new PodcastPlayerViewModelFactory(playerProvider);
  }

  public static PodcastPlayerViewModel.PodcastPlayerViewModelFactory newInstance(
      MediaBrowserManager player) {

    return new PodcastPlayerViewModel.PodcastPlayerViewModelFactory(player);
  }

  @Override
  public PodcastPlayerViewModel.PodcastPlayerViewModelFactory get() {

    // Calls the provider on each get, so the provider's own scoping decides whether the player is
    // shared across factories.
    return newInstance(playerProvider.get());
  }
}

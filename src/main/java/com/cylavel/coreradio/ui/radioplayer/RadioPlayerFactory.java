/*
 * Supplies RadioPlayerViewModel.RadioPlayerViewModelFactory objects to dependency injection from
 * three providers: the media browser, the radio repository and the radio action manager. The
 * constructor and create only store the providers, so no dependency is resolved until get runs.
 * get then reads each provider once and passes the three values, in that fixed order, to
 * newInstance, which builds the factory.
 */
package com.cylavel.coreradio.ui.radioplayer;

import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.extended.RadioRepository;
import com.cylavel.coreradio.media.MediaBrowserManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RadioPlayerFactory implements Factory<RadioPlayerViewModel.RadioPlayerViewModelFactory> {
  private final Provider<MediaBrowserManager> playerProvider;
  private final Provider<RadioRepository> repositoryProvider;
  private final Provider<RadioActionManager> radioActionRepositoryProvider;

  public RadioPlayerFactory(
      Provider<MediaBrowserManager> playerProvider,
      Provider<RadioRepository> repositoryProvider,
      Provider<RadioActionManager> radioActionRepositoryProvider) {

    this.playerProvider = playerProvider;
    this.repositoryProvider = repositoryProvider;
    this.radioActionRepositoryProvider = radioActionRepositoryProvider;
  }

  public static RadioPlayerFactory create(
      Provider<MediaBrowserManager> playerProvider,
      Provider<RadioRepository> repositoryProvider,
      Provider<RadioActionManager> radioActionRepositoryProvider) {

    return new RadioPlayerFactory(playerProvider, repositoryProvider, radioActionRepositoryProvider);
  }

  public static RadioPlayerViewModel.RadioPlayerViewModelFactory newInstance(
      MediaBrowserManager player, RadioRepository repository, RadioActionManager radioActionRepository) {

    // Argument order must match the RadioPlayerViewModelFactory constructor: player, repository,
    // then action manager.
    return new RadioPlayerViewModel.RadioPlayerViewModelFactory(player, repository, radioActionRepository);
  }

  @Override
  public RadioPlayerViewModel.RadioPlayerViewModelFactory get() {

    // Each call creates a new factory, so callers that need one shared instance must keep the
    // result.
    return newInstance(playerProvider.get(), repositoryProvider.get(), radioActionRepositoryProvider.get());
  }
}

/*
 * Dagger Factory that yields a RecentRadiosViewModelFactory built from a RadioRepository and a
 * RadioActionManager. create() does no more than the constructor, and newInstance() builds from
 * values already in hand. get() draws both dependencies from their providers on every call, so
 * each call returns a new factory object.
 */
package com.cylavel.coreradio.ui.recentradios;

import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.extended.RadioRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentRadiosViewModelModule_CreateFactory implements Factory<RecentRadiosViewModel.RecentRadiosViewModelFactory> {
  /**
   * The providers pair with the constructor by type and order: the RadioRepository first, the
   * RadioActionManager second.
   */
  private final Provider<RadioRepository> radioExtendedRepositoryProvider;

  private final Provider<RadioActionManager> radioActionRepositoryProvider;

  public RecentRadiosViewModelModule_CreateFactory(Provider<RadioRepository> radioExtendedRepositoryProvider, Provider<RadioActionManager> radioActionRepositoryProvider) {
    this.radioExtendedRepositoryProvider = radioExtendedRepositoryProvider;
    this.radioActionRepositoryProvider = radioActionRepositoryProvider;
  }

  public static RecentRadiosViewModelModule_CreateFactory create(Provider<RadioRepository> radioExtendedRepositoryProvider, Provider<RadioActionManager> radioActionRepositoryProvider) {
    return new RecentRadiosViewModelModule_CreateFactory(radioExtendedRepositoryProvider, radioActionRepositoryProvider);
  }

  public static RecentRadiosViewModel.RecentRadiosViewModelFactory newInstance(RadioRepository radioExtendedRepository, RadioActionManager radioActionRepository) {
    return new RecentRadiosViewModel.RecentRadiosViewModelFactory(radioExtendedRepository, radioActionRepository);
  }

  @Override
  public RecentRadiosViewModel.RecentRadiosViewModelFactory get() {
    // Each call asks both providers again; whether the two repositories are shared between calls
    // depends only on those providers.
    return newInstance(radioExtendedRepositoryProvider.get(), radioActionRepositoryProvider.get());
  }
}

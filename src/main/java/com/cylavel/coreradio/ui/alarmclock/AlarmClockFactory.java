/*
 * Supplies AlarmClockViewModelFactory objects to Dagger, using a RadioRepository provider it holds
 * but does not call until get(). The static create wraps a provider in this factory, and the
 * static newInstance builds the view model factory from a repository that is already available.
 */
package com.cylavel.coreradio.ui.alarmclock;

import com.cylavel.coreradio.repository.RadioRepository;

import javax.inject.Provider;

public final class AlarmClockFactory implements dagger.internal.Factory<AlarmClockViewModel.AlarmClockViewModelFactory> {
  private final Provider<RadioRepository> radioRepositoryProvider;

  public AlarmClockFactory(Provider<RadioRepository> radioRepositoryProvider) {
    this.radioRepositoryProvider = radioRepositoryProvider;
  }

  public static AlarmClockFactory create(Provider<RadioRepository> radioRepositoryProvider) {
    return new AlarmClockFactory(radioRepositoryProvider);
  }

  public static AlarmClockViewModel.AlarmClockViewModelFactory newInstance(
      RadioRepository radioRepository) {
    return new AlarmClockViewModel.AlarmClockViewModelFactory(radioRepository);
  }

  @Override
  public AlarmClockViewModel.AlarmClockViewModelFactory get() {
    // The provider is asked again on every call, and each call returns a new
    // AlarmClockViewModelFactory.
    return newInstance(radioRepositoryProvider.get());
  }
}

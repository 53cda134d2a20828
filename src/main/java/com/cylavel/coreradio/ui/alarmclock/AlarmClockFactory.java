package com.cylavel.coreradio.ui.alarmclock;

import com.cylavel.coreradio.repository.RadioRepository;

import javax.inject.Provider;

/**
 * Wraps a RadioRepository into the view-model factory for the alarm clock screen.
 */
public final class AlarmClockFactory implements dagger.internal.Factory<AlarmClockViewModel.AlarmClockViewModelFactory> {
  private final Provider<RadioRepository> presenterProvider;

  public AlarmClockFactory(Provider<RadioRepository> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static AlarmClockFactory create(Provider<RadioRepository> presenterProvider) {
    return new AlarmClockFactory(presenterProvider);
  }

  /**
   * A static entry point so callers can build the factory without going through providers.
   */
  public static AlarmClockViewModel.AlarmClockViewModelFactory newInstance(
      RadioRepository presenter) {
    return new AlarmClockViewModel.AlarmClockViewModelFactory(presenter);
  }

  /**
   * Resolves the repository provider on every call.
   */
  @Override
  public AlarmClockViewModel.AlarmClockViewModelFactory get() {
    return newInstance(presenterProvider.get());
  }
}

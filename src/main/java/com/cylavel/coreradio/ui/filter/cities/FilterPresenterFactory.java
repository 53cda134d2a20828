package com.cylavel.coreradio.ui.filter.cities;

import com.cylavel.coreradio.data.database.extended.CityRepository;

import javax.inject.Provider;

/**
 * Wraps a CityRepository into the city filter view-model factory.
 */
public final class FilterPresenterFactory implements dagger.internal.Factory<CityFilterViewModel.ViewModelFactory> {
  private final Provider<CityRepository> cityRepositoryProvider;

  public FilterPresenterFactory(Provider<CityRepository> cityRepositoryProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  public static FilterPresenterFactory create(Provider<CityRepository> cityRepositoryProvider) {
    return new FilterPresenterFactory(cityRepositoryProvider);
  }

  /**
   * Builds the factory directly, bypassing providers.
   */
  public static CityFilterViewModel.ViewModelFactory newInstance(CityRepository cityRepository) {
    return new CityFilterViewModel.ViewModelFactory(cityRepository);
  }

  /**
   * The repository provider is resolved anew on each call.
   */
  @Override
  public CityFilterViewModel.ViewModelFactory get() {
    return newInstance(cityRepositoryProvider.get());
  }
}

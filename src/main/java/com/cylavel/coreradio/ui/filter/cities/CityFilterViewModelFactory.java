/*
 * Supplies CityFilterViewModel.ViewModelFactory objects for injection. create and the constructor
 * only store a Provider of CityRepository. get takes a repository from that provider and passes it
 * to newInstance, which is the one place the factory is built. Nothing is cached here, so whether
 * the repository is shared is decided only by how the provider is scoped.
 */
package com.cylavel.coreradio.ui.filter.cities;

import com.cylavel.coreradio.data.database.extended.CityRepository;

import javax.inject.Provider;

/**
 * Wraps a CityRepository into the city filter view-model factory.
 */
public final class CityFilterViewModelFactory implements dagger.internal.Factory<CityFilterViewModel.ViewModelFactory> {
  private final Provider<CityRepository> cityRepositoryProvider;

  public CityFilterViewModelFactory(Provider<CityRepository> cityRepositoryProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
  }

  public static CityFilterViewModelFactory create(Provider<CityRepository> cityRepositoryProvider) {
    return new CityFilterViewModelFactory(cityRepositoryProvider);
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

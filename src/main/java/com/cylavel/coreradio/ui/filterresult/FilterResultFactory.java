/*
 * Supplies FilterResultViewModel.Factory objects to Dagger from two held providers, one for
 * CityRepository and one for GenreRepository. Neither provider is called when this factory is
 * built, only inside get(). The static create wraps the providers, and newInstance builds the view
 * model factory from repositories already in hand.
 */
package com.cylavel.coreradio.ui.filterresult;

import com.cylavel.coreradio.data.database.extended.CityRepository;
import com.cylavel.coreradio.data.database.extended.GenreRepository;

import javax.inject.Provider;

public final class FilterResultFactory implements dagger.internal.Factory<FilterResultViewModel.Factory> {
  private final Provider<CityRepository> cityRepositoryProvider;

  private final Provider<GenreRepository> genreRepositoryProvider;

  /**
   * Keeps the providers without calling them.
   */
  public FilterResultFactory(Provider<CityRepository> cityRepositoryProvider,
      Provider<GenreRepository> genreRepositoryProvider) {
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.genreRepositoryProvider = genreRepositoryProvider;
  }

  public static FilterResultFactory create(Provider<CityRepository> cityRepositoryProvider,
      Provider<GenreRepository> genreRepositoryProvider) {
    return new FilterResultFactory(cityRepositoryProvider, genreRepositoryProvider);
  }

  public static FilterResultViewModel.Factory newInstance(CityRepository cityRepository,
      GenreRepository genreRepository) {
    return new FilterResultViewModel.Factory(cityRepository, genreRepository);
  }

  @Override
  public FilterResultViewModel.Factory get() {
    // Both providers are asked again on every call, city first and then genre. Each call returns a
    // new FilterResultViewModel.Factory holding those two results.
    return newInstance(cityRepositoryProvider.get(), genreRepositoryProvider.get());
  }
}

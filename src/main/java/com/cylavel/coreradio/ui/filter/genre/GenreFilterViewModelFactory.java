/*
 * Supplies GenreFilterViewModel.Factory objects for injection. create and the constructor only
 * store a Provider of GenreRepository. get takes a repository from it and passes it to
 * newInstance, the single place the factory is built. Nothing is cached here, so whether the
 * repository is shared depends only on the provider's scoping.
 */
package com.cylavel.coreradio.ui.filter.genre;

import com.cylavel.coreradio.data.database.extended.GenreRepository;

import javax.inject.Provider;

/**
 * Wraps a GenreRepository into the genre filter view-model factory.
 */
public final class GenreFilterViewModelFactory implements dagger.internal.Factory<GenreFilterViewModel.Factory> {
  private final Provider<GenreRepository> genreRepositoryProvider;

  public GenreFilterViewModelFactory(Provider<GenreRepository> genreRepositoryProvider) {
    this.genreRepositoryProvider = genreRepositoryProvider;
  }

  public static GenreFilterViewModelFactory create(Provider<GenreRepository> genreRepositoryProvider) {
    return new GenreFilterViewModelFactory(genreRepositoryProvider);
  }

  /**
   * Builds the factory directly, bypassing providers.
   */
  public static GenreFilterViewModel.Factory newInstance(GenreRepository genreRepository) {
    return new GenreFilterViewModel.Factory(genreRepository);
  }

  /**
   * The repository provider is resolved anew on each call.
   */
  @Override
  public GenreFilterViewModel.Factory get() {
    return newInstance(genreRepositoryProvider.get());
  }
}

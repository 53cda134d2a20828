/*
 * Builds a GenreRepository around a GenreDao for dagger's Factory interface. Each get call fetches
 * a DAO from the stored provider and returns a new repository, never a cached one. newInstance
 * builds one directly from a DAO already in hand.
 */
package com.cylavel.coreradio.data.database.source.radio;

import com.cylavel.coreradio.data.database.dao.extended.GenreDao;
import com.cylavel.coreradio.data.database.extended.GenreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreRepositoryFactory implements Factory<GenreRepository> {
  private final Provider<GenreDao> genreExtendedDaoProvider;

  public GenreRepositoryFactory(Provider<GenreDao> genreExtendedDaoProvider) {
    this.genreExtendedDaoProvider = genreExtendedDaoProvider;
  }

  public static GenreRepositoryFactory create(Provider<GenreDao> genreExtendedDaoProvider) {
    return new GenreRepositoryFactory(genreExtendedDaoProvider);
  }

  public static GenreRepository newInstance(GenreDao genreExtendedDao) {
    return new GenreRepository(genreExtendedDao);
  }

  @Override
  public GenreRepository get() {
    // A new repository is returned on every call.
    return newInstance(genreExtendedDaoProvider.get());
  }
}

package com.cylavel.coreradio.data.database.source.radio;

import com.cylavel.coreradio.data.database.dao.extended.GenreDao;
import com.cylavel.coreradio.data.database.extended.GenreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioFilterQueryFactory implements Factory<GenreRepository> {
  private final Provider<GenreDao> genreExtendedDaoProvider;

  public RadioFilterQueryFactory(Provider<GenreDao> genreExtendedDaoProvider) {
    this.genreExtendedDaoProvider = genreExtendedDaoProvider;
  }

  public static RadioFilterQueryFactory create(Provider<GenreDao> genreExtendedDaoProvider) {
    return new RadioFilterQueryFactory(genreExtendedDaoProvider);
  }

  public static GenreRepository newInstance(GenreDao genreExtendedDao) {
    return new GenreRepository(genreExtendedDao);
  }

  @Override
  public GenreRepository get() {
    return newInstance(genreExtendedDaoProvider.get());
  }
}

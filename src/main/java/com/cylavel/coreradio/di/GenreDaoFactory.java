/*
 * Supplies a GenreDao by resolving the AppDatabase from its provider and passing it to
 * DatabaseModule.provideGenreExtendedDao. Only the module and the provider are kept, so the
 * database is looked up again on each get().
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.extended.GenreDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenreDaoFactory implements Factory<GenreDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public GenreDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static GenreDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new GenreDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public GenreDao get() {
    return module.provideGenreExtendedDao(appDatabaseProvider.get());
  }
}

/*
 * Supplies an EpisodeDao. get() resolves the AppDatabase from its provider and hands it to
 * DatabaseModule.provideEpisodeDao. The database is fetched on every call rather than held, so the
 * DAO follows whatever scope the database binding has.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.EpisodeDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeDaoFactory implements Factory<EpisodeDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public EpisodeDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static EpisodeDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new EpisodeDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public EpisodeDao get() {
    return module.provideEpisodeDao(appDatabaseProvider.get());
  }
}

/*
 * Supplies an EpisodeExtendedDao. get() resolves the AppDatabase from its provider and calls
 * DatabaseModule.provideEpisodeExtendedDao with it. The static create only wraps the constructor.
 * No instance is cached, so each get() repeats both steps and depends on the bindings behind them
 * for any sharing.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpisodeExtendedDaoFactory implements Factory<EpisodeExtendedDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public EpisodeExtendedDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static EpisodeExtendedDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new EpisodeExtendedDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public EpisodeExtendedDao get() {
    return module.provideEpisodeExtendedDao(appDatabaseProvider.get());
  }
}

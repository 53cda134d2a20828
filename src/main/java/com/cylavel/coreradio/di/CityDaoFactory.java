/*
 * Supplies a CityDao. get() first resolves the AppDatabase from its provider and then passes it to
 * DatabaseModule.provideCityExtendedDao. Nothing is cached here, so each get() asks both the
 * provider and the module again.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.extended.CityDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityDaoFactory implements Factory<CityDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public CityDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static CityDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new CityDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public CityDao get() {
    return module.provideCityExtendedDao(appDatabaseProvider.get());
  }
}

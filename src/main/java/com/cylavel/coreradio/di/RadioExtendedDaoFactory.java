/*
 * Supplies a RadioExtendedDao. get() resolves the AppDatabase from its provider and passes it to
 * DatabaseModule.provideRadioExtendedDao. The module and the provider are fixed at construction,
 * and no result is cached, so every get() performs both steps again and returns whatever the
 * module returns.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioExtendedDaoFactory implements Factory<RadioExtendedDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RadioExtendedDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static RadioExtendedDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RadioExtendedDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public RadioExtendedDao get() {
    return module.provideRadioExtendedDao(appDatabaseProvider.get());
  }
}

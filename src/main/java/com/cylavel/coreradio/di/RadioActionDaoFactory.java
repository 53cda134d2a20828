/*
 * Supplies a RadioActionDao. get() takes the AppDatabase from its provider and hands it to
 * DatabaseModule.provideRadioActionDao. Neither the database nor the DAO is held between calls, so
 * sharing depends on how the database and the module method are bound.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.RadioActionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioActionDaoFactory implements Factory<RadioActionDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RadioActionDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static RadioActionDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new RadioActionDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public RadioActionDao get() {
    return module.provideRadioActionDao(appDatabaseProvider.get());
  }
}

/*
 * Supplies the AppDatabase by delegating get() to DatabaseModule.provideAppDatabase. This class
 * caches nothing, so whether callers share one database is decided by the module or by its
 * binding.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;

import dagger.internal.Factory;

public final class AppDbModule_ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  public AppDbModule_ProvideDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  public static AppDbModule_ProvideDatabaseFactory create(DatabaseModule module) {
    return new AppDbModule_ProvideDatabaseFactory(module);
  }

  @Override
  public AppDatabase get() {
    return module.provideAppDatabase();
  }
}

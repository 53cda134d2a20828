/*
 * Supplies a PodcastDao. get() resolves the AppDatabase from its provider and then calls
 * DatabaseModule.providePodcastDao with it. The static create just wraps the constructor, and
 * nothing is cached, so each call repeats the lookup.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.PodcastDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastDaoFactory implements Factory<PodcastDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PodcastDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static PodcastDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new PodcastDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public PodcastDao get() {
    return module.providePodcastDao(appDatabaseProvider.get());
  }
}

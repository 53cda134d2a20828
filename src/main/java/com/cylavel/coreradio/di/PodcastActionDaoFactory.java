/*
 * Supplies a PodcastActionDao. get() resolves the AppDatabase from its provider and passes it to
 * DatabaseModule.providePodcastActionDao. Both references are fixed at construction and nothing is
 * cached, so each get() asks the provider and the module again.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.dao.PodcastActionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastActionDaoFactory implements Factory<PodcastActionDao> {
  private final DatabaseModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public PodcastActionDaoFactory(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  public static PodcastActionDaoFactory create(DatabaseModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new PodcastActionDaoFactory(module, appDatabaseProvider);
  }

  @Override
  public PodcastActionDao get() {
    return module.providePodcastActionDao(appDatabaseProvider.get());
  }
}

package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.PodcastDao;

import javax.inject.Provider;

/**
 * Produces a PodcastLocalRepository that depends only on a PodcastDao.
 */
public final class CacheFactory implements dagger.internal.Factory<PodcastLocalRepository> {
  private final Provider<PodcastDao> databaseProvider;

  public CacheFactory(Provider<PodcastDao> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static CacheFactory create(Provider<PodcastDao> databaseProvider) {
    return new CacheFactory(databaseProvider);
  }

  public static PodcastLocalRepository newInstance(PodcastDao database) {
    return new PodcastLocalRepository(database);
  }

  /**
   * The DAO is fetched from its provider on every call, and a new repository is built each time.
   */
  @Override
  public PodcastLocalRepository get() {
    return newInstance(databaseProvider.get());
  }
}

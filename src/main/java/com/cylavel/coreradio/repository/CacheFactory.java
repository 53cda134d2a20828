package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.PodcastDao;

import javax.inject.Provider;

/**
 * Produces a PodcastRepository2 that depends only on a PodcastDao.
 */
public final class CacheFactory implements dagger.internal.Factory<PodcastRepository2> {
  private final Provider<PodcastDao> databaseProvider;

  public CacheFactory(Provider<PodcastDao> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static CacheFactory create(Provider<PodcastDao> databaseProvider) {
    return new CacheFactory(databaseProvider);
  }

  public static PodcastRepository2 newInstance(PodcastDao database) {
    return new PodcastRepository2(database);
  }

  /**
   * The DAO is fetched from its provider on every call, and a new repository is built each time.
   */
  @Override
  public PodcastRepository2 get() {
    return newInstance(databaseProvider.get());
  }
}

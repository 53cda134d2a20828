package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.PodcastDao;

import javax.inject.Provider;

/**
 * Produces a FavoritePodcastRepository that depends only on a PodcastDao.
 */
public final class CacheFactory implements g.a.b<FavoritePodcastRepository> {
  private final Provider<PodcastDao> databaseProvider;

  public CacheFactory(Provider<PodcastDao> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static CacheFactory create(Provider<PodcastDao> databaseProvider) {
    return new CacheFactory(databaseProvider);
  }

  public static FavoritePodcastRepository newInstance(PodcastDao database) {
    return new FavoritePodcastRepository(database);
  }

  /**
   * The DAO is fetched from its provider on every call, and a new repository is built each time.
   */
  @Override
  public FavoritePodcastRepository get() {
    return newInstance(databaseProvider.get());
  }
}

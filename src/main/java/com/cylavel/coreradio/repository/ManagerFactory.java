package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.EpisodeDao;
import com.cylavel.coreradio.data.database.dao.PodcastDao;
import com.cylavel.coreradio.data.database.dao.extended.PodcastExtendedDao;

import i.v;

import javax.inject.Provider;

/**
 * Builds a new PodcastRepository from four providers on every get() call.
 */
public final class ManagerFactory implements g.a.b<PodcastRepository> {
  private final Provider<PodcastDao> databaseProvider;

  private final Provider<EpisodeDao> cacheProvider;

  private final Provider<PodcastExtendedDao> dataProvider;

  private final Provider<v> clockProvider;

  public ManagerFactory(Provider<PodcastDao> databaseProvider,
      Provider<EpisodeDao> cacheProvider, Provider<PodcastExtendedDao> dataProvider,
      Provider<v> clockProvider) {
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
    this.dataProvider = dataProvider;
    this.clockProvider = clockProvider;
  }

  public static ManagerFactory create(Provider<PodcastDao> databaseProvider,
      Provider<EpisodeDao> cacheProvider, Provider<PodcastExtendedDao> dataProvider,
      Provider<v> clockProvider) {
    return new ManagerFactory(databaseProvider, cacheProvider, dataProvider, clockProvider);
  }

  /**
   * The argument order must match the PodcastRepository constructor: PodcastDao, EpisodeDao,
   * PodcastExtendedDao, then v. Go by the types, not the field names.
   */
  public static PodcastRepository newInstance(PodcastDao database, EpisodeDao cache,
      PodcastExtendedDao data, v clock) {
    return new PodcastRepository(database, cache, data, clock);
  }

  /**
   * Each of the four providers is queried anew on every call. Whether they hand back shared
   * instances depends on how they are bound.
   */
  @Override
  public PodcastRepository get() {
    return newInstance(databaseProvider.get(), cacheProvider.get(), dataProvider.get(), clockProvider.get());
  }
}

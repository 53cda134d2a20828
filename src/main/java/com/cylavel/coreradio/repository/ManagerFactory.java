package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.EpisodeDao;
import com.cylavel.coreradio.data.database.dao.PodcastDao;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Builds a new PodcastRepository from four providers on every get() call.
 */
public final class ManagerFactory implements dagger.internal.Factory<PodcastRepository> {
  private final Provider<PodcastDao> databaseProvider;

  private final Provider<EpisodeDao> cacheProvider;

  private final Provider<com.cylavel.coreradio.data.database.dao.extended.EpisodeDao> dataProvider;

  private final Provider<OkHttpClient> clockProvider;

  public ManagerFactory(Provider<PodcastDao> databaseProvider,
      Provider<EpisodeDao> cacheProvider, Provider<com.cylavel.coreradio.data.database.dao.extended.EpisodeDao> dataProvider,
      Provider<OkHttpClient> clockProvider) {
    this.databaseProvider = databaseProvider;
    this.cacheProvider = cacheProvider;
    this.dataProvider = dataProvider;
    this.clockProvider = clockProvider;
  }

  public static ManagerFactory create(Provider<PodcastDao> databaseProvider,
      Provider<EpisodeDao> cacheProvider, Provider<com.cylavel.coreradio.data.database.dao.extended.EpisodeDao> dataProvider,
      Provider<OkHttpClient> clockProvider) {
    return new ManagerFactory(databaseProvider, cacheProvider, dataProvider, clockProvider);
  }

  /**
   * The argument order must match the PodcastRepository constructor: PodcastDao, EpisodeDao,
   * extended EpisodeDao, then OkHttpClient. Go by the types, not the field names.
   */
  public static PodcastRepository newInstance(PodcastDao database, EpisodeDao cache,
      com.cylavel.coreradio.data.database.dao.extended.EpisodeDao data, OkHttpClient clock) {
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

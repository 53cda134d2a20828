/*
 * Builds a PodcastRepository from three DAOs and an OkHttpClient. The four providers are fixed at
 * construction, either through the constructor or through the static create, which only forwards
 * to it. get() resolves each provider and passes the results to newInstance. newInstance is also
 * the direct way to build a repository from instances already held.
 */
package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.EpisodeDao;
import com.cylavel.coreradio.data.database.dao.PodcastDao;
import com.cylavel.coreradio.data.database.dao.extended.EpisodeExtendedDao;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

/**
 * Builds a new PodcastRepository from four providers on every get() call.
 */
public final class PodcastRepositoryFactory implements dagger.internal.Factory<PodcastRepository> {
  private final Provider<PodcastDao> podcastDaoProvider;

  private final Provider<EpisodeDao> episodeDaoProvider;

  private final Provider<EpisodeExtendedDao> episodeExtendedDaoProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PodcastRepositoryFactory(Provider<PodcastDao> podcastDaoProvider,
      Provider<EpisodeDao> episodeDaoProvider, Provider<EpisodeExtendedDao> episodeExtendedDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.podcastDaoProvider = podcastDaoProvider;
    this.episodeDaoProvider = episodeDaoProvider;
    this.episodeExtendedDaoProvider = episodeExtendedDaoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static PodcastRepositoryFactory create(Provider<PodcastDao> podcastDaoProvider,
      Provider<EpisodeDao> episodeDaoProvider, Provider<EpisodeExtendedDao> episodeExtendedDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new PodcastRepositoryFactory(podcastDaoProvider, episodeDaoProvider, episodeExtendedDaoProvider, okHttpClientProvider);
  }

  /**
   * The argument order must match the PodcastRepository constructor: PodcastDao, EpisodeDao,
   * EpisodeExtendedDao, then OkHttpClient.
   */
  public static PodcastRepository newInstance(PodcastDao podcastDao, EpisodeDao episodeDao,
      EpisodeExtendedDao episodeExtendedDao, OkHttpClient okHttpClient) {
    return new PodcastRepository(podcastDao, episodeDao, episodeExtendedDao, okHttpClient);
  }

  /**
   * Each of the four providers is queried anew on every call. Whether they hand back shared
   * instances depends on how they are bound.
   */
  @Override
  public PodcastRepository get() {
    // Java evaluates the four arguments left to right, so the podcast DAO is resolved first and
    // the HTTP client last. A provider that throws stops the build before the later providers are
    // asked.
    return newInstance(podcastDaoProvider.get(), episodeDaoProvider.get(), episodeExtendedDaoProvider.get(), okHttpClientProvider.get());
  }
}

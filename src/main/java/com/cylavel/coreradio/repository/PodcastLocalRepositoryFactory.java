/*
 * Builds PodcastLocalRepository instances for the injection graph. get() takes a PodcastDao from
 * the stored provider and passes it to newInstance, which calls the constructor. The repository
 * class is marked @Singleton, but this factory caches nothing, so keeping one instance is left to
 * whatever wraps the factory.
 */
package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.PodcastDao;

import javax.inject.Provider;

/**
 * Produces a PodcastLocalRepository that depends only on a PodcastDao.
 */
public final class PodcastLocalRepositoryFactory implements dagger.internal.Factory<PodcastLocalRepository> {
  private final Provider<PodcastDao> podcastDaoProvider;

  public PodcastLocalRepositoryFactory(Provider<PodcastDao> podcastDaoProvider) {
    this.podcastDaoProvider = podcastDaoProvider;
  }

  public static PodcastLocalRepositoryFactory create(Provider<PodcastDao> podcastDaoProvider) {
    return new PodcastLocalRepositoryFactory(podcastDaoProvider);
  }

  public static PodcastLocalRepository newInstance(PodcastDao podcastDao) {
    return new PodcastLocalRepository(podcastDao);
  }

  /**
   * The DAO is fetched from its provider on every call, and a new repository is built each time.
   */
  @Override
  public PodcastLocalRepository get() {
    return newInstance(podcastDaoProvider.get());
  }
}

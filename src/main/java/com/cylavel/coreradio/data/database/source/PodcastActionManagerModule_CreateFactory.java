/*
 * Builds a PodcastActionManager from a PodcastActionDao for dagger's Factory interface. get asks
 * the stored provider for a DAO and constructs a new manager on every call, since this class keeps
 * no instance. newInstance does the same from a DAO already in hand.
 */
package com.cylavel.coreradio.data.database.source;

import com.cylavel.coreradio.data.database.action.PodcastActionManager;
import com.cylavel.coreradio.data.database.dao.PodcastActionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastActionManagerModule_CreateFactory implements Factory<PodcastActionManager> {
  private final Provider<PodcastActionDao> podcastActionDaoProvider;

  public PodcastActionManagerModule_CreateFactory(Provider<PodcastActionDao> podcastActionDaoProvider) {
    this.podcastActionDaoProvider = podcastActionDaoProvider;
  }

  public static PodcastActionManagerModule_CreateFactory create(Provider<PodcastActionDao> podcastActionDaoProvider) {
    return new PodcastActionManagerModule_CreateFactory(podcastActionDaoProvider);
  }

  public static PodcastActionManager newInstance(PodcastActionDao podcastActionDao) {
    return new PodcastActionManager(podcastActionDao);
  }

  @Override
  public PodcastActionManager get() {
    // The provider is asked once per get call.
    return newInstance(podcastActionDaoProvider.get());
  }
}

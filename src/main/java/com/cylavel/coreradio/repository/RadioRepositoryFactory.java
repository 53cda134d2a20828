/*
 * Supplies the repository package's RadioRepository. create or the constructor stores the DAO
 * provider, and get() passes a freshly resolved RadioExtendedDao to newInstance.
 */
package com.cylavel.coreradio.repository;

import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao;

import javax.inject.Provider;

/**
 * Produces a RadioRepository from a RadioExtendedDao provider.
 */
public final class RadioRepositoryFactory implements dagger.internal.Factory<RadioRepository> {
  private final Provider<RadioExtendedDao> daoProvider;

  public RadioRepositoryFactory(Provider<RadioExtendedDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static RadioRepositoryFactory create(Provider<RadioExtendedDao> daoProvider) {
    return new RadioRepositoryFactory(daoProvider);
  }

  /**
   * Does not touch the provider, so callers that already hold a DAO can build a repository
   * directly.
   */
  public static RadioRepository newInstance(RadioExtendedDao dao) {
    return new RadioRepository(dao);
  }

  /**
   * Every call resolves the DAO provider and constructs a new RadioRepository.
   */
  @Override
  public RadioRepository get() {
    return newInstance(daoProvider.get());
  }
}

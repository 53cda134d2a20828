/*
 * Supplies a RadioRepository from the data.database.extended package, built around a
 * RadioExtendedDao. get() resolves the DAO from the stored provider and hands it to newInstance,
 * and nothing is cached, so every get() returns a new repository.
 */
package com.cylavel.coreradio.data.database.source.radio;

import com.cylavel.coreradio.data.database.dao.extended.RadioExtendedDao;
import com.cylavel.coreradio.data.database.extended.RadioRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioRepositoryModule_CreateFactory implements Factory<RadioRepository> {
  private final Provider<RadioExtendedDao> radioExtendedDaoProvider;

  public RadioRepositoryModule_CreateFactory(Provider<RadioExtendedDao> radioExtendedDaoProvider) {
    this.radioExtendedDaoProvider = radioExtendedDaoProvider;
  }

  public static RadioRepositoryModule_CreateFactory create(Provider<RadioExtendedDao> radioExtendedDaoProvider) {
    return new RadioRepositoryModule_CreateFactory(radioExtendedDaoProvider);
  }

  /**
   * Callers that already hold a DAO can build the repository here without going through a
   * provider.
   */
  public static RadioRepository newInstance(RadioExtendedDao radioExtendedDao) {
    return new RadioRepository(radioExtendedDao);
  }

  @Override
  public RadioRepository get() {
    return newInstance(radioExtendedDaoProvider.get());
  }
}

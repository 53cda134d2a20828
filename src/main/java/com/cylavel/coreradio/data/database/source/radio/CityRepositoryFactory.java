/*
 * Builds a CityRepository around a CityDao for dagger's Factory interface. Each get call fetches a
 * DAO from the stored provider and returns a new repository, never a cached one. newInstance skips
 * the provider.
 */
package com.cylavel.coreradio.data.database.source.radio;

import com.cylavel.coreradio.data.database.dao.extended.CityDao;
import com.cylavel.coreradio.data.database.extended.CityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityRepositoryFactory implements Factory<CityRepository> {
  private final Provider<CityDao> cityExtendedDaoProvider;

  public CityRepositoryFactory(Provider<CityDao> cityExtendedDaoProvider) {
    this.cityExtendedDaoProvider = cityExtendedDaoProvider;
  }

  public static CityRepositoryFactory create(Provider<CityDao> cityExtendedDaoProvider) {
    return new CityRepositoryFactory(cityExtendedDaoProvider);
  }

  public static CityRepository newInstance(CityDao cityExtendedDao) {
    return new CityRepository(cityExtendedDao);
  }

  @Override
  public CityRepository get() {
    // A new repository is returned on every call.
    return newInstance(cityExtendedDaoProvider.get());
  }
}

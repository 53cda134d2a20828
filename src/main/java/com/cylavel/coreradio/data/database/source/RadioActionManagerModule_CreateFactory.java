/*
 * Builds a RadioActionManager from a RadioActionDao for dagger's Factory interface. Each get call
 * fetches a DAO from the stored provider and constructs a fresh manager, because nothing is cached
 * here. newInstance skips the provider.
 */
package com.cylavel.coreradio.data.database.source;

import com.cylavel.coreradio.data.database.action.RadioActionManager;
import com.cylavel.coreradio.data.database.dao.RadioActionDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioActionManagerModule_CreateFactory implements Factory<RadioActionManager> {
  private final Provider<RadioActionDao> radioActionDaoProvider;

  public RadioActionManagerModule_CreateFactory(Provider<RadioActionDao> radioActionDaoProvider) {
    this.radioActionDaoProvider = radioActionDaoProvider;
  }

  public static RadioActionManagerModule_CreateFactory create(Provider<RadioActionDao> radioActionDaoProvider) {
    return new RadioActionManagerModule_CreateFactory(radioActionDaoProvider);
  }

  public static RadioActionManager newInstance(RadioActionDao radioActionDao) {
    return new RadioActionManager(radioActionDao);
  }

  @Override
  public RadioActionManager get() {
    // A new manager is returned on every call.
    return newInstance(radioActionDaoProvider.get());
  }
}

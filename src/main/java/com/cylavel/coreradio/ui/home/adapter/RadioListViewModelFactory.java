/*
 * Provides RadioListViewModel.RadioListViewModelFactory from a Provider of RadioRepository kept in
 * dataSourceProvider. create and the constructor only store that provider. get resolves it and
 * passes the repository to newInstance, the one place the factory is built, so a change to the
 * factory constructor only touches newInstance.
 */
package com.cylavel.coreradio.ui.home.adapter;

import com.cylavel.coreradio.data.database.extended.RadioRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Every get() asks the provider for a repository and wraps it in a new RadioListViewModelFactory.
 * Nothing is cached here.
 */
public final class RadioListViewModelFactory implements Factory<RadioListViewModel.RadioListViewModelFactory> {
  private final Provider<RadioRepository> dataSourceProvider;

  public RadioListViewModelFactory(Provider<RadioRepository> dataSourceProvider) {

    this.dataSourceProvider = dataSourceProvider;
  }

  public static RadioListViewModelFactory create(Provider<RadioRepository> dataSourceProvider) {

    return new RadioListViewModelFactory(dataSourceProvider);
  }

  /**
   * Bypasses the provider, so callers can pass a repository they already hold.
   */
  public static RadioListViewModel.RadioListViewModelFactory newInstance(RadioRepository dataSource) {

    return new RadioListViewModel.RadioListViewModelFactory(dataSource);
  }

  @Override
  public RadioListViewModel.RadioListViewModelFactory get() {

    return newInstance(dataSourceProvider.get());
  }
}

package com.cylavel.coreradio.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class RepositoryClientModule_ProvideRepositoryClientFactory implements Factory<Gson> {
  private final AppModule module;

  public RepositoryClientModule_ProvideRepositoryClientFactory(AppModule module) {
    this.module = module;
  }

  public static RepositoryClientModule_ProvideRepositoryClientFactory create(AppModule module) {
    return new RepositoryClientModule_ProvideRepositoryClientFactory(module);
  }

  @Override
  public Gson get() {
    return module.provideFactory();
  }
}

/*
 * Supplies Gson by delegating get() to AppModule.provideGson. No instance is kept here, so any
 * sharing depends on the module or the binding.
 */
package com.cylavel.coreradio.di;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class GsonModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  public GsonModule_ProvideGsonFactory(AppModule module) {
    this.module = module;
  }

  public static GsonModule_ProvideGsonFactory create(AppModule module) {
    return new GsonModule_ProvideGsonFactory(module);
  }

  @Override
  public Gson get() {
    return module.provideGson();
  }
}

/*
 * Supplies the OkHttpClient by delegating get() to AppModule.provideOkHttpClient. No client is
 * cached here, so whether callers share one connection pool depends on the module or the binding.
 */
package com.cylavel.coreradio.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

public final class OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public OkHttpClientModule_ProvideOkHttpClientFactory(AppModule module) {
    this.module = module;
  }

  public static OkHttpClientModule_ProvideOkHttpClientFactory create(AppModule module) {
    return new OkHttpClientModule_ProvideOkHttpClientFactory(module);
  }

  @Override
  public OkHttpClient get() {
    return module.provideOkHttpClient();
  }
}

/*
 * Supplies the Context by delegating get() to AppModule.provideContext. Only the module is stored,
 * so every call asks it again.
 */
package com.cylavel.coreradio.di;

import android.content.Context;

import dagger.internal.Factory;

public final class ContextModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextModule_ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  public static ContextModule_ProvideContextFactory create(AppModule module) {
    return new ContextModule_ProvideContextFactory(module);
  }

  @Override
  public Context get() {
    return module.provideContext();
  }
}

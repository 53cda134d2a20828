package com.cylavel.coreradio.util;

import android.content.Context;

import com.cylavel.coreradio.prefs.AdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdManagerModule_CreateFactory implements Factory<AdManager> {
  private final Provider<Context> contextProvider;

  public AdManagerModule_CreateFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AdManagerModule_CreateFactory create(Provider<Context> contextProvider) {
    return new AdManagerModule_CreateFactory(contextProvider);
  }

  public static AdManager newInstance(Context context) {
    return new AdManager(context);
  }

  @Override
  public AdManager get() {
    return newInstance(contextProvider.get());
  }
}

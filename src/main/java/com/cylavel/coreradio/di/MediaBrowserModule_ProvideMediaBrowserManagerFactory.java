/*
 * Supplies the MediaBrowserManager by delegating get() to AppModule.provideMediaBrowserManager. It
 * holds only the module and caches nothing, so whether callers share one manager is decided by the
 * module or by the binding scope.
 */
package com.cylavel.coreradio.di;

import com.cylavel.coreradio.media.MediaBrowserManager;

import dagger.internal.Factory;

public final class MediaBrowserModule_ProvideMediaBrowserManagerFactory implements Factory<MediaBrowserManager> {
  private final AppModule module;

  public MediaBrowserModule_ProvideMediaBrowserManagerFactory(AppModule module) {
    this.module = module;
  }

  public static MediaBrowserModule_ProvideMediaBrowserManagerFactory create(AppModule module) {
    return new MediaBrowserModule_ProvideMediaBrowserManagerFactory(module);
  }

  @Override
  public MediaBrowserManager get() {
    return module.provideMediaBrowserManager();
  }
}

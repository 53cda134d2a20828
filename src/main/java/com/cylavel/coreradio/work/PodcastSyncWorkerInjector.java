package com.cylavel.coreradio.work;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.prefs.AnalyticsTracker;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * Writes the component's objects into the PodcastSyncWorker fields, which therefore stay non-private.
 */
public final class PodcastSyncWorkerInjector {

  public static void injectGson(PodcastSyncWorker worker, Gson gson) {
    worker.gson = gson;
  }

  public static void injectAppDatabase(PodcastSyncWorker worker, AppDatabase appDatabase) {
    worker.appDatabase = appDatabase;
  }

  public static void injectHttpClient(PodcastSyncWorker worker, OkHttpClient httpClient) {
    worker.httpClient = httpClient;
  }

  public static void injectAnalytics(PodcastSyncWorker worker, AnalyticsTracker analytics) {
    worker.analytics = analytics;
  }
}

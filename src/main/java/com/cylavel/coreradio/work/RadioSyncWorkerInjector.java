package com.cylavel.coreradio.work;

import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.prefs.AnalyticsTracker;
import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * Writes the component's objects into the RadioSyncWorker fields, which therefore stay non-private.
 */
public final class RadioSyncWorkerInjector {

  public static void injectGson(RadioSyncWorker worker, Gson gson) {
    worker.gson = gson;
  }

  public static void injectAppDatabase(RadioSyncWorker worker, AppDatabase appDatabase) {
    worker.appDatabase = appDatabase;
  }

  public static void injectHttpClient(RadioSyncWorker worker, OkHttpClient httpClient) {
    worker.httpClient = httpClient;
  }

  public static void injectAnalytics(RadioSyncWorker worker, AnalyticsTracker analytics) {
    worker.analytics = analytics;
  }
}

package com.cylavel.coreradio.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylavel.coreradio.App
import com.cylavel.coreradio.data.database.AppDatabase
import com.cylavel.coreradio.data.database.DatabaseLoader
import com.cylavel.coreradio.data.json.podcasts.JSONPodcastCatalog
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.RefreshPrefs
import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * Fetches the podcast catalogue, GET {api_base_url}podcasts?app={api_app_code} answering
 * {"publishTimestamp": ms, "podcasts": [...]}, and rewrites the podcasts when it is newer than the
 * stored publish time. Errors as in syncCatalogue.
 */
class PodcastSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var gson: Gson
    lateinit var appDatabase: AppDatabase
    lateinit var httpClient: OkHttpClient
    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        (applicationContext as App).appComponent?.injectPodcastSyncWorker(this)
        return syncCatalogue(applicationContext, httpClient, gson, analytics, "podcasts", JSONPodcastCatalog::class.java) { catalogue ->
            if (catalogue.publishTimestamp > RefreshPrefs.getPodcastPublishTimestamp(applicationContext)) {
                appDatabase.runInTransaction { DatabaseLoader.insertPodcasts(appDatabase, catalogue.podcasts) }
                RefreshPrefs.setPodcastPublishTimestamp(applicationContext, catalogue.publishTimestamp)
            }
            RefreshPrefs.setPodcastLastRefreshed(applicationContext, System.currentTimeMillis())
        }
    }
}

package com.cylavel.coreradio.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylavel.coreradio.App
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.data.database.AppDatabase
import com.cylavel.coreradio.data.database.DatabaseLoader
import com.cylavel.coreradio.data.json.podcasts.JSONPodcastCatalog
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.RefreshPrefs
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Fetches the podcast catalogue, GET {api_base_url}podcasts?app={api_app_code} answering
 * {"publishTimestamp": ms, "podcasts": [...]}, and rewrites the podcasts when it is newer than the
 * stored publish time. HTTP errors retry, unreadable answers fail; both are logged.
 */
class PodcastSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var repositoryClient: Gson
    lateinit var appDatabase: AppDatabase
    lateinit var httpClient: OkHttpClient
    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        (applicationContext as App).appComponent?.injectPodcastSyncWorker(this)
        val url = applicationContext.getString(StringResourceIds.api_base_url) + "podcasts?app=" +
                applicationContext.getString(StringResourceIds.api_app_code)
        val body = try {
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                response.body!!.string()
            }
        } catch (e: IOException) {
            analytics.logApiError("podcasts", url)
            return Result.retry()
        }
        val catalogue = try {
            repositoryClient.fromJson(body, JSONPodcastCatalog::class.java)!!
        } catch (e: Exception) {
            analytics.logApiError("podcasts", url)
            return Result.failure()
        }
        if (catalogue.publishTimestamp > RefreshPrefs.getPodcastPublishTimestamp(applicationContext)) {
            appDatabase.runInTransaction { DatabaseLoader.insertPodcasts(appDatabase, catalogue.podcasts) }
            RefreshPrefs.setPodcastPublishTimestamp(applicationContext, catalogue.publishTimestamp)
        }
        RefreshPrefs.setPodcastLastRefreshed(applicationContext, System.currentTimeMillis())
        return Result.success()
    }
}

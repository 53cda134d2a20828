package com.cylavel.coreradio.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylavel.coreradio.App
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.data.database.AppDatabase
import com.cylavel.coreradio.data.database.DatabaseLoader
import com.cylavel.coreradio.data.json.radios.JSONRadioCatalog
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.RefreshPrefs
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * Fetches the radio catalogue, GET {api_base_url}radios?app={api_app_code} answering
 * {"publishTimestamp": ms, "radios": [...]}, and rewrites the radios when it is newer than the
 * stored publish time. HTTP errors retry, unreadable answers fail; both are logged.
 */
class RadioSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var repositoryClient: Gson
    lateinit var appDatabase: AppDatabase
    lateinit var httpClient: OkHttpClient
    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        (applicationContext as App).appComponent?.injectRadioSyncWorker(this)
        val url = applicationContext.getString(StringResourceIds.api_base_url) + "radios?app=" +
                applicationContext.getString(StringResourceIds.api_app_code)
        val body = try {
            httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                response.body!!.string()
            }
        } catch (e: IOException) {
            analytics.logApiError("radios", url)
            return Result.retry()
        }
        val catalogue = try {
            repositoryClient.fromJson(body, JSONRadioCatalog::class.java)!!
        } catch (e: Exception) {
            analytics.logApiError("radios", url)
            return Result.failure()
        }
        if (catalogue.publishTimestamp > RefreshPrefs.getRadioPublishTimestamp(applicationContext)) {
            appDatabase.runInTransaction { DatabaseLoader.insertRadios(appDatabase, catalogue.radios) }
            RefreshPrefs.setRadioPublishTimestamp(applicationContext, catalogue.publishTimestamp)
        }
        RefreshPrefs.setRadioLastRefreshed(applicationContext, System.currentTimeMillis())
        return Result.success()
    }
}

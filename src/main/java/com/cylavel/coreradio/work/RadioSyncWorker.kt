package com.cylavel.coreradio.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.cylavel.coreradio.App
import com.cylavel.coreradio.data.database.AppDatabase
import com.cylavel.coreradio.data.database.DatabaseLoader
import com.cylavel.coreradio.data.json.radios.JSONRadioCatalog
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.RefreshPrefs
import com.google.gson.Gson
import okhttp3.OkHttpClient

/**
 * Fetches the radio catalogue, GET {api_base_url}radios?app={api_app_code} answering
 * {"publishTimestamp": ms, "radios": [...]}, and rewrites the radios when it is newer than the
 * stored publish time. Errors as in syncCatalogue.
 */
class RadioSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var gson: Gson
    lateinit var appDatabase: AppDatabase
    lateinit var httpClient: OkHttpClient
    lateinit var analytics: AnalyticsTracker

    override fun doWork(): Result {
        (applicationContext as App).appComponent?.injectRadioSyncWorker(this)
        return syncCatalogue(applicationContext, httpClient, gson, analytics, "radios", JSONRadioCatalog::class.java) { catalogue ->
            if (catalogue.publishTimestamp > RefreshPrefs.getRadioPublishTimestamp(applicationContext)) {
                appDatabase.runInTransaction { DatabaseLoader.insertRadios(appDatabase, catalogue.radios) }
                RefreshPrefs.setRadioPublishTimestamp(applicationContext, catalogue.publishTimestamp)
            }
            RefreshPrefs.setRadioLastRefreshed(applicationContext, System.currentTimeMillis())
        }
    }
}

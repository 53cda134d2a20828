package com.cylavel.coreradio.work

import android.content.Context
import androidx.work.ListenableWorker.Result
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * What both sync workers do first: GET {api_base_url}{api}?app={api_app_code}, read the answer as
 * a catalogue and hand it to store. HTTP errors retry, unreadable answers fail; both are logged.
 */
internal fun <T> syncCatalogue(
    context: Context, httpClient: OkHttpClient, gson: Gson, analytics: AnalyticsTracker,
    api: String, type: Class<T>, store: (T) -> Unit
): Result {
    val url = context.getString(StringResourceIds.api_base_url) + api + "?app=" +
            context.getString(StringResourceIds.api_app_code)
    val body = try {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            response.body!!.string()
        }
    } catch (e: IOException) {
        analytics.logApiError(api, url)
        return Result.retry()
    }
    val catalogue = try {
        gson.fromJson(body, type)!!
    } catch (e: Exception) {
        analytics.logApiError(api, url)
        return Result.failure()
    }
    store(catalogue)
    return Result.success()
}

package com.cylavel.coreradio.util

import android.content.Context
import android.net.ConnectivityManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

object ItemDecorationFactory {
    fun createItemDecoration(context: Context): RecyclerView.ItemDecoration =
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL)

    fun itemDecoration(context: Context): RecyclerView.ItemDecoration = createItemDecoration(context)

    /**
     * An alarm counts as enabled while one is stored.
     */
    fun isAlarmEnabled(context: Context): Boolean = AppPreferences.getAlarmJson(context) != null

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Runs block only when both values are non-null.
     */
    inline fun <A, B, R> ifBothNotNull(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null

    /**
     * The stream quality preference: 1 lowest, 2 automatic, 3 highest first.
     */
    fun getStreamQuality(context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("preference_stream_quality", "2")!!.toInt()
    }
}

/*
 * Describes one playable item with its stream list and two PendingIntents. Because PendingIntent
 * is Parcelable, @Parcelize carries the intents with the item, and the create methods only return
 * the stored ones.
 */
package com.cylavel.coreradio.service

import android.app.PendingIntent
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaItem(
    val id: Long,
    val type: ServiceType,
    val title: String?,
    val artist: String?,
    val streams: MutableList<String>,
    val image: String?,
    private val contentIntent: PendingIntent,
    private val shareIntent: PendingIntent
) : Parcelable {
    fun createContentIntent(): PendingIntent = contentIntent

    fun createShareIntent(): PendingIntent = shareIntent
}

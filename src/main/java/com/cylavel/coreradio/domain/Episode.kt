/*
 * Holds one podcast episode together with its Podcast. @Parcelize writes both into a Parcel, and
 * pubDate may be null.
 */
package com.cylavel.coreradio.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class Episode(
    val id: Long,
    val title: String,
    val description: String,
    val image: String,
    val url: String,
    val pubDate: Date?,
    val duration: String,
    val podcast: Podcast
) : Parcelable

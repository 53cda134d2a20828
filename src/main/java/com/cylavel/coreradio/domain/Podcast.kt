/*
 * Holds the podcast details that each Episode carries. @Parcelize supplies its Parcel writing and
 * reading.
 */
package com.cylavel.coreradio.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Podcast(
    val id: Long,
    val collectionName: String,
    val description: String,
    val artworkUrl100: String,
    val artistName: String,
    val artworkUrl600: String,
    val feedUrl: String
) : Parcelable

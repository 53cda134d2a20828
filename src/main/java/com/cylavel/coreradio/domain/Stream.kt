/*
 * One playable stream address with its quality. @Parcelize handles its Parcel code.
 */
package com.cylavel.coreradio.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Stream(val url: String, val quality: Int) : Parcelable

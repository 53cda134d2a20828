package com.cylavel.coreradio.util

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters: a Date is stored as milliseconds since the epoch.
 */
class Converters {

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time
}

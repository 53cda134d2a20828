package com.cylavel.coreradio.domain

/**
 * The stored alarm (Gson); weekDays holds Calendar.DAY_OF_WEEK values.
 */
data class AlarmRadio(
    val radioId: Long,
    val hour: Int,
    val minute: Int,
    val isRepeat: Boolean,
    val weekDays: List<Int>?
)

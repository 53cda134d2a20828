package com.cylavel.coreradio.domain

/**
 * The item last played: its id and its ServiceType name.
 */
data class PlayerState(val id: Long, val type: String?)

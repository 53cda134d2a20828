/*
 * Stores the current player item's id and type in the default shared preferences so they persist
 * across restarts; the setters write with apply, which saves asynchronously.
 */
package com.cylavel.coreradio.prefs

import android.content.Context

import androidx.preference.PreferenceManager

object PlayerStatePrefs {
    private val DEFAULT_TYPE: String? = null
    fun setPlayerStateId(context: Context, id: Long) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        editor.putLong("PLAYER_STATE_MANAGER_KEY_ID", id)
        editor.apply()
    }

    /**
     * Returns 0 when no id was saved, so a stored id of 0 cannot be told apart from none.
     */
    fun getPlayerStateId(context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getLong("PLAYER_STATE_MANAGER_KEY_ID", 0)
    }

    fun setPlayerStateType(context: Context, type: String?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        editor.putString("PLAYER_STATE_MANAGER_KEY_TYPE", type)
        editor.apply()
    }

    /**
     * Returns null until a type is saved, and again after null is saved.
     */
    fun getPlayerStateType(context: Context): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString("PLAYER_STATE_MANAGER_KEY_TYPE", DEFAULT_TYPE)
    }

}

/*
 * Builds short "city · frequency" descriptions for radios and keeps them in a process-wide
 * in-memory cache keyed by radio id. It also hands out one colour per letter, picked at random
 * from a resource palette and kept in shared preferences so it stays the same across launches.
 */
package com.cylavel.coreradio.util

import android.content.Context
import android.util.LongSparseArray
import com.cylavel.coreradio.ArrayRes
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import java.util.Random

object DescriptionCache {
    private val cache = LongSparseArray<String>()

    /**
     * Only the first city entry of the radio is used; if there is none, city and frequency both
     * fall back to empty strings.
     */
    fun getDescription(radioExtended: RadioExtended): String {
        val radioId = radioExtended.radio.id
        val cityName = radioExtended.radioCityExtended.firstOrNull()?.city?.name.orEmpty()
        val frequency = radioExtended.radioCityExtended.firstOrNull()?.radioCityEntity?.frequency.orEmpty()
        return buildDescription(radioId, cityName, frequency)
    }

    private fun buildDescription(radioId: Long, city: String, frequency: String): String {
        // Once a radio id has a non-empty entry, later calls return it even if the city or
        // frequency passed in has changed.
        var description = cache.get(radioId)
        // An empty result is stored but never counts as a hit, so radios with no city and no
        // frequency are rebuilt on every call.
        if (description == null || description == "") {
            val sb = StringBuilder()
            sb.append(city)
            // Example: "Lyon" and "101.1" give "Lyon · 101.1"; an empty city gives "101.1"; an
            // empty frequency gives "Lyon".
            if (sb.toString() != "" && frequency != "") {
                sb.append(" · ")
            }
            sb.append(frequency)

            cache.put(radioId, sb.toString())
            description = sb.toString()
        }
        return description
    }

    fun getLetterColor(context: Context, letter: Char): Int {
        val preferences = context.getSharedPreferences("COLOR_LETTER_KEY", Context.MODE_PRIVATE)
        val palette = context.resources.getIntArray(ArrayRes.image_text_colors)

        val key = String.format("LETTER-%c", letter)
        // A stored value of -1 means the letter has no colour yet.
        var letterColor = preferences.getInt(key, -1)
        if (letterColor == -1) {
            // An empty palette makes nextInt(0) throw IllegalArgumentException.
            val newIdx = Random().nextInt(palette.size)
            preferences.edit().putInt(key, palette[newIdx]).apply()
            letterColor = palette[newIdx]
        }

        return letterColor
    }
}

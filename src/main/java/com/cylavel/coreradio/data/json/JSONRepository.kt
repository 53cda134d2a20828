/*
 * Turns JSON files bundled as raw resources into lists of catalogue records using Gson. Every
 * getter calls read with a raw id and a target type. genres and cities parse a bare JSON array,
 * while radios and podcasts parse a catalogue object and return only its list.
 */
package com.cylavel.coreradio.data.json

import android.content.Context
import com.cylavel.coreradio.IdRes
import com.cylavel.coreradio.data.json.podcasts.JSONPodcast
import com.cylavel.coreradio.data.json.podcasts.JSONPodcastCatalog
import com.cylavel.coreradio.data.json.radios.JSONCity
import com.cylavel.coreradio.data.json.radios.JSONGenre
import com.cylavel.coreradio.data.json.radios.JSONRadio
import com.cylavel.coreradio.data.json.radios.JSONRadioCatalog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads the bundled catalogue from res/raw; each property parses its file again.
 */
class JSONRepository(private val context: Context, private val gson: Gson) {

    val genres: List<JSONGenre>
        get() = read(IdRes.genre, object : TypeToken<List<JSONGenre>>() {}.type)

    val cities: List<JSONCity>
        get() = read(IdRes.city, object : TypeToken<List<JSONCity>>() {}.type)

    /**
     * The catalogue's publishTimestamp is parsed along with the list but not returned.
     */
    val radios: List<JSONRadio>
        get() = read<JSONRadioCatalog>(IdRes.data, JSONRadioCatalog::class.java).radios

    val podcasts: List<JSONPodcast>
        get() = read<JSONPodcastCatalog>(IdRes.podcast, JSONPodcastCatalog::class.java).podcasts

    /**
     * use closes the reader even when Gson throws, and parse errors reach the caller uncaught. The
     * TypeToken types keep the List element type that erasure would otherwise lose.
     */
    private fun <T> read(rawId: Int, type: Type): T =
        context.resources.openRawResource(rawId).bufferedReader().use { gson.fromJson(it, type) }
}

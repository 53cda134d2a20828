/*
 * Gson models for the radio catalogue: the catalogue wraps radios, and each radio nests its
 * streams and its per-city entries, with genres given as bare ids.
 */
package com.cylavel.coreradio.data.json.radios

/**
 * A radio of the catalogue: genres holds genre ids; each city entry is a city id with the
 * radio's frequency there.
 */
data class JSONRadio(
    val id: Long,
    val name: String?,
    val image: String?,
    val position: Long,
    val streams: List<JSONStream>,
    val cities: List<JSONRadioCity>,
    val genres: List<Long>
)

/**
 * url is the encoded stream address that StreamUtil.decode reads.
 */
data class JSONStream(val id: Long, val url: String?, val quality: Int)

/**
 * The frequency is kept as the text found in the JSON.
 */
data class JSONRadioCity(val id: Long, val frequency: String?)

/**
 * The radio catalogue (res/raw/data.json and the radio API); publishTimestamp in milliseconds.
 */
data class JSONRadioCatalog(val publishTimestamp: Long, val radios: List<JSONRadio>)

/*
 * One record of the bundled genre list, read by Gson.
 */
package com.cylavel.coreradio.data.json.radios

data class JSONGenre(val id: Long, val name: String?)

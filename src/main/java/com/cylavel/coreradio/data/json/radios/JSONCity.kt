/*
 * One record of the bundled city list, read by Gson.
 */
package com.cylavel.coreradio.data.json.radios

data class JSONCity(val id: Long, val name: String?, val state: String?)

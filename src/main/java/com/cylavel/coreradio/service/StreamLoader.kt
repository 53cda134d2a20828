/*
 * load runs on the IO dispatcher and picks a branch by the URL's path. For playlists it fetches
 * the body through fetchLines. Any exception inside load, from a malformed URL to a failed
 * request, becomes an empty list.
 */
package com.cylavel.coreradio.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves one source into the stream URLs to play: .pls and .m3u playlists are fetched and
 * expanded, other URLs are returned as they are. An unusable source gives an empty list.
 */
class StreamLoader {

    private val client = OkHttpClient()

    suspend fun load(url: String): List<String> = withContext(Dispatchers.IO) {
        try {
            // The query and fragment are cut off and the path is lower-cased before the extension
            // test, so "list.PLS?t=1" counts as a .pls playlist.
            val path = url.substringBefore('?').substringBefore('#').lowercase()
            when {
                url.isBlank() -> emptyList()
                // A line counts as an entry when it starts with "file" in any case and contains
                // '=', and the text after the first '=' is kept. For example "File1=x" gives "x".
                path.endsWith(".pls") -> fetchLines(url)
                    .filter { it.startsWith("file", true) && it.contains('=') }
                    .map { it.substringAfter('=') }
                    .filter { it.isNotEmpty() }
                path.endsWith(".m3u") -> fetchLines(url).filter { it.isNotEmpty() && !it.startsWith("#") }
                else -> listOf(url)
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun fetchLines(url: String): List<String> {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) return emptyList()
            val body = response.body?.string() ?: return emptyList()
            // A non-success response or a missing body gives an empty list. Otherwise every match
            // of WhitespacePattern.getWhitespaceRegex() is removed from each line.
            return body.lines().map { it.replace(WhitespacePattern.getWhitespaceRegex(), "") }
        }
    }
}

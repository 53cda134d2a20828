/*
 * Holds placeholder playback state and metadata that stand in for missing values: STATE_NONE at
 * position 0 with speed 0, and metadata carrying only a media id and zero duration.
 */
package com.cylavel.coreradio.media

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

object PlaybackDefaults {
    val defaultPlaybackState = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
        .build()
    val defaultMetadata = MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
        .build()
}

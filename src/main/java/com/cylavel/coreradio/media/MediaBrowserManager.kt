/*
 * Connects a media browser to the playback service and publishes its connection status, playback
 * state and metadata as LiveData. Construction seeds all three with defaults and starts connecting
 * at once. When the connection succeeds, the connection callback builds a controller from the
 * session token and registers the controller callback, which forwards later state and metadata
 * changes. getOrCreate shares one instance per process.
 */
package com.cylavel.coreradio.media

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

class MediaBrowserManager(context: Context, serviceComponent: ComponentName) {

    val connectedLiveData = MutableLiveData<Boolean>()
    val playbackStateLiveData = MutableLiveData<PlaybackStateCompat>()
    val metadataLiveData = MutableLiveData<MediaMetadataCompat>()
    private var mediaController: MediaControllerCompat? = null
    private val browser: MediaBrowserCompat
    private val connectionCallback = BrowserConnectionCallback(context)

    /**
     * postValue works from any thread, and observers receive each value later on the main thread;
     * the callbacks below use it for the same reason.
     */
    init {
        connectedLiveData.postValue(false)
        playbackStateLiveData.postValue(PlaybackDefaults.defaultPlaybackState)
        metadataLiveData.postValue(PlaybackDefaults.defaultMetadata)
        browser = MediaBrowserCompat(
            context,
            serviceComponent,
            connectionCallback,
            null
        )
        browser.connect()
    }

    companion object {
        @Volatile
        private var instance: MediaBrowserManager? = null

        @JvmStatic
        fun getOrCreate(context: Context, serviceComponent: ComponentName): MediaBrowserManager {
            // The outer read skips locking once an instance exists, and the inner read stops two
            // threads that both saw null from each building a manager; later calls ignore their
            // arguments.
            return instance ?: synchronized(this) {
                instance ?: MediaBrowserManager(context, serviceComponent).also {
                    instance = it
                }
            }
        }
    }

    /**
     * Null until onConnected has created the controller, so callers must handle a null result.
     */
    val transportControls
        get() = mediaController?.transportControls

    private inner class BrowserConnectionCallback(private val context: Context) :
        MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The session token is only usable once the browser has connected, so the controller
            // is built here and not in init.
            mediaController = MediaControllerCompat(context, browser.sessionToken).also {
                it.registerCallback(ControllerCallback())
            }
            connectedLiveData.postValue(true)
        }

        override fun onConnectionFailed() {
            connectedLiveData.postValue(false)
        }

        override fun onConnectionSuspended() {
            connectedLiveData.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // Null values are replaced by defaults so observers never receive null.
            metadataLiveData.postValue(metadata ?: PlaybackDefaults.defaultMetadata)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackStateLiveData.postValue(state ?: PlaybackDefaults.defaultPlaybackState)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {}

        /**
         * A destroyed session is reported like a suspended connection, so observers see connected
         * as false.
         */
        override fun onSessionDestroyed() {
            connectionCallback.onConnectionSuspended()
        }
    }
}

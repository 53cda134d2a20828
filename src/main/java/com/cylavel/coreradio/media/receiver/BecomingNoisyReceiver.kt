/*
 * Pauses playback when Android reports that audio is about to become noisy, such as when
 * headphones are unplugged. It does this only while the session is playing and the user's
 * preference allows it. It controls the session through a controller built from the given token. A
 * flag turns repeated register or unregister calls into no-ops, and the two calls must be paired
 * so the receiver is not left registered on the context.
 */
package com.cylavel.coreradio.media.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.cylavel.coreradio.util.AppPreferences

class BecomingNoisyReceiver(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
) : BroadcastReceiver() {

    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val controller = MediaControllerCompat(context, sessionToken)

    /**
     * Tracks whether this receiver is registered on the context, so that register and unregister
     * each act only once per cycle.
     */
    private var isRegistered = false

    fun register() {
        if (!isRegistered) {
            context.registerReceiver(this, noisyFilter)
            isRegistered = true
        }
    }

    fun unregister() {
        if (isRegistered) {
            // unregisterReceiver throws if the system no longer holds the registration. The error
            // is swallowed and the flag is still cleared, so register works again afterwards.
            try {
                context.unregisterReceiver(this)
            } catch (re: Exception) {
                // Nothing to worry about.
            }
            isRegistered = false
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Pauses only when playback is currently playing, so a paused or stopped session is left
        // alone. The preference check lets the user turn the behaviour off.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY &&
            AppPreferences.isPauseOnNoisyEnabled(context) &&
            controller.playbackState.state == PlaybackStateCompat.STATE_PLAYING
        ) {
            controller.transportControls.pause()
        }
    }
}

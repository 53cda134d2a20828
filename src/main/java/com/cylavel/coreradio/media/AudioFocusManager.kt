/*
 * Requests and gives up system audio focus for media playback, and reacts to focus changes by
 * lowering the volume or pausing. API 26 and above use one AudioFocusRequest; older versions use
 * the deprecated calls that take a listener. A loss that allows ducking lowers volume through the
 * context cast to VolumeController, while a full or transient loss pauses through a
 * MediaControllerCompat bound to the session token. Two flags record which of these was done, so
 * the next gain undoes only that. requestFocus runs the gain handling itself when focus is
 * granted.
 */
package com.cylavel.coreradio.media

import android.annotation.TargetApi
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.media.AudioAttributesCompat

class AudioFocusManager(context: Context, sessionToken: MediaSessionCompat.Token) :
    AudioManager.OnAudioFocusChangeListener {

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val mediaController: MediaControllerCompat =
        MediaControllerCompat(context, sessionToken)

    /**
     * The context passed in must implement VolumeController, otherwise construction throws
     * ClassCastException.
     */
    private val volumeController: VolumeController =
        context as VolumeController

    private val audioAttributes: AudioAttributesCompat =
        AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()

    /**
     * Set only when a loss paused playback that was playing, so a later gain resumes only playback
     * this class stopped and leaves a user's own pause alone.
     */
    private var pausedByFocusLoss = false
    private var duckedByFocus = false

    @TargetApi(Build.VERSION_CODES.O)
    private fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest
            .Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(audioAttributes.unwrap() as AudioAttributes)
            .setOnAudioFocusChangeListener(this)
            .build()
    }

    /**
     * Built lazily once and reused, so abandonAudioFocusRequest receives the same object that was
     * requested, which the platform matches against.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    private val focusRequest by lazy {
        buildFocusRequest()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun abandonFocusRequest(): Int {
        return audioManager.abandonAudioFocusRequest(focusRequest)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestFocusRequest(): Int {
        return audioManager.requestAudioFocus(focusRequest)
    }

    fun abandonFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            abandonFocusRequest()
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(this)
        }
    }

    fun requestFocus() {
        val requestResult: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestFocusRequest()
        } else {
            @Suppress("DEPRECATION")
            audioManager.requestAudioFocus(
                this,
                audioAttributes.legacyStreamType,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }

        if (requestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i(TAG, "Playback not started: Audio focus request denied")
            return
        }

        // A granted request does not call the listener, so the gain branch is run directly to
        // restore volume or resume after an earlier duck or pause.
        onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    duckedByFocus = true
                    // Lowers the player to a fifth of full volume while focus is briefly shared.
                    volumeController.setVolume(0.2f)
                }
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS -> {
                if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    pausedByFocusLoss = true
                    mediaController.transportControls.pause()
                }
            }
            // Full volume is restored on the gain that follows a duck.
            AudioManager.AUDIOFOCUS_GAIN -> {
                if (duckedByFocus) {
                    volumeController.setVolume(1f)
                    duckedByFocus = false
                }
                if (pausedByFocusLoss) {
                    mediaController.transportControls.play()
                    pausedByFocusLoss = false
                }
            }
        }
    }

    companion object {
        private val TAG = AudioFocusManager::class.java.simpleName
    }

    interface VolumeController {
        fun setVolume(volume: Float)
    }
}

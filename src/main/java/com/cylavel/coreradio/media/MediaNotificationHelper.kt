/*
 * Builds the media-style notification for current playback, creating its low-importance channel on
 * API 26+ the first time it is needed. buildNotification reads state and metadata from a
 * controller made from the given session token. The state chooses the action buttons, and the
 * metadata fills the title, artist and large icon. The play, pause and stop actions are built once
 * and send media button intents; the share action is rebuilt on each call from the media item.
 * States other than playing, paused and buffering yield null, so callers must treat null as no
 * notification.
 */
package com.cylavel.coreradio.media

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver.buildMediaButtonPendingIntent
import com.cylavel.coreradio.DrawableResources
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.service.MediaItem

/**
 * The same id is used to create, look up and post to the channel, so all three stay in step.
 */
private const val NOTIFICATION_CHANNEL_ID = "com.cylavel.coreradio.media.NOW_PLAYING"

class MediaNotificationHelper(private val context: Context) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Each pending intent delivers its playback action to the session as a media button event.
     */
    private val playAction = NotificationCompat.Action(
        DrawableResources.ic_generic_play,
        context.getString(StringResourceIds.play),
        buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY)
    )
    private val pauseAction = NotificationCompat.Action(
        DrawableResources.ic_generic_pause,
        context.getString(StringResourceIds.pause),
        buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE)
    )
    private val stopAction = NotificationCompat.Action(
        DrawableResources.ic_generic_close,
        context.getString(StringResourceIds.stop),
        buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    )

    /**
     * Notification channels exist only from API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                "Media playback",
                NotificationManager.IMPORTANCE_LOW
            ).also {
                it.description = "Media playback controls"
            }
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun channelExists(): Boolean =
        notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) != null

    /**
     * The SDK check runs first, and && short-circuits, so the API 26 channel lookup never runs on
     * older devices.
     */
    private fun shouldCreateChannel() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelExists()

    fun buildNotification(mediaItem: MediaItem, sessionToken: MediaSessionCompat.Token): Notification? {
        if (shouldCreateChannel()) {
            createNotificationChannel()
        }
        // A fresh controller is made on each call, so the state and metadata read below are
        // current when the notification is built.
        return with(MediaControllerCompat(context, sessionToken)) {
            val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            // Playing gives pause, stop and share. Paused gives play, stop and share. Buffering
            // gives only stop. Any other state, such as STATE_NONE from the defaults, ends here.
            when (this.playbackState.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    builder.addAction(
                        pauseAction
                    ).addAction(
                        stopAction
                    ).addAction(
                        NotificationCompat.Action(
                            DrawableResources.ic_generic_share,
                            context.getString(StringResourceIds.share),
                            mediaItem.createShareIntent()
                        )
                    )
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    builder.addAction(
                        playAction
                    ).addAction(
                        stopAction
                    ).addAction(
                        NotificationCompat.Action(
                            DrawableResources.ic_generic_share,
                            context.getString(StringResourceIds.share),
                            mediaItem.createShareIntent()
                        )
                    )
                }
                PlaybackStateCompat.STATE_BUFFERING -> {
                    builder.addAction(stopAction)
                }
                else -> {
                    // with is inline, so this return leaves buildNotification itself and no
                    // builder is used.
                    return null
                }
            }

            val mediaMetadata = this.metadata
            // Index 0 shows the first action added in the compact view: pause while playing, play
            // while paused, stop while buffering.
            val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(sessionToken)
                .setShowActionsInCompactView(0)
            // The notification stays ongoing unless playback is paused
            val isPlaying = this.playbackState.state != PlaybackStateCompat.STATE_PAUSED

            // isPlaying is also true while buffering, so only a paused notification can be swiped
            // away. A swipe fires the delete intent, which sends ACTION_STOP. The time is set but
            // hidden by setShowWhen(false).
            builder
                .setContentIntent(mediaItem.createContentIntent())
                .setContentTitle(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE))
                .setContentText(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST))
                .setLargeIcon(mediaMetadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART))
                .setSmallIcon(DrawableResources.ic_status_bar_play)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setDeleteIntent(buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setShowWhen(false)
                .setOngoing(isPlaying)
                .setStyle(mediaStyle)

            builder.build()
        }
    }
}

/*
 * Pauses playback when the network drops and resumes it when a network returns, but resumes only
 * playback it paused itself. The pausedByConnectivity flag links the two halves: a loss that
 * pauses a playing session sets it, and a reconnect that restarts a still-paused session clears
 * it. register picks one mechanism by API level: the default-network callback from N, a callback
 * limited to cellular and Wi-Fi from Lollipop, or a connectivity broadcast below that. unregister
 * removes whichever one was chosen.
 */
package com.cylavel.coreradio.media.receiver

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

class ConnectivityActionReceiver(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
) {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val controller = MediaControllerCompat(context, sessionToken)
    /**
     * Example: while playing, a loss pauses playback and sets this to true. When a network is
     * available again, the state is still paused, so play is sent and the flag goes back to false.
     * A pause by the user before the loss leaves it false, so no auto-resume happens.
     */
    private var pausedByConnectivity: Boolean = false
    private val connectivityFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

    private fun isPausedState(): Boolean {
        return controller.playbackState.state == PlaybackStateCompat.STATE_PAUSED
    }

    private fun isPlayingState(): Boolean {
        return controller.playbackState.state == PlaybackStateCompat.STATE_PLAYING
    }

    /**
     * Lazy, so the callback object is only created on the first register or unregister that uses
     * it on Lollipop and above.
     */
    private val networkCallback: ConnectivityManager.NetworkCallback by lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Both the flag and a still-paused state are required, so playback that was
                // stopped or restarted meanwhile is not changed.
                if (pausedByConnectivity) {
                    if (isPausedState()) {
                        controller.transportControls.play()
                        pausedByConnectivity = false
                    }
                }
            }

            override fun onLost(network: Network) {
                // Only a playing session is paused, and only then is the flag set.
                if (isPlayingState()) {
                    controller.transportControls.pause()
                    pausedByConnectivity = true
                }
            }
        }
    }

    /**
     * Used only below Lollipop. It reads the network state from the "networkInfo" extra of the
     * connectivity broadcast.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val extras = intent?.extras
            // Broadcasts without that extra are ignored.
            if (extras != null && extras.containsKey("networkInfo")) {
                val networkInfo = extras.get("networkInfo") as NetworkInfo
                // Intermediate states such as CONNECTING match neither branch and change nothing.
                if (networkInfo.state == NetworkInfo.State.DISCONNECTED) {
                    if (isPlayingState()) {
                        controller.transportControls.pause()
                        pausedByConnectivity = true
                    }
                } else if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                    if (pausedByConnectivity) {
                        if (isPausedState()) {
                            controller.transportControls.play()
                            pausedByConnectivity = false
                        }
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun registerLegacyNetworkCallback() {
        // From Lollipop up to before N, callbacks are requested only for networks with a cellular
        // or Wi-Fi transport.
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            networkCallback
        )
    }

    private var isRegistered = false

    fun register() {
        if (!isRegistered) {
            // The flag is set before the branch, so it is set even on API levels where none of the
            // branches registers anything.
            isRegistered = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                registerLegacyNetworkCallback()
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                @Suppress("DEPRECATION")
                context.registerReceiver(networkReceiver, connectivityFilter)
            }
        }
    }

    fun unregister() {
        if (isRegistered) {
            isRegistered = false
            try {
                // Both callback paths from Lollipop register networkCallback, so one unregister
                // call undoes either of them. Below Lollipop, the broadcast receiver is removed
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    connectivityManager.unregisterNetworkCallback(networkCallback)
                } else {
                    context.unregisterReceiver(networkReceiver)
                }
            } catch (ignored: Exception) {
            }
        }
    }
}

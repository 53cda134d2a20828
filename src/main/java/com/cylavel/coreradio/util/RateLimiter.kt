/*
 * Allows an action for a key at most once per interval, for example to avoid refetching data too
 * often. tryAcquire records when each key last succeeded, and reset forgets a key so its next call
 * passes. Both methods are synchronized on the instance, so one limiter can be shared across
 * threads.
 */
package com.cylavel.coreradio.util

import android.os.SystemClock
import androidx.collection.ArrayMap
import java.util.concurrent.TimeUnit

class RateLimiter<KEY>(interval: Int, timeUnit: TimeUnit) {
    /**
     * Holds the time each key was last allowed; a key that is missing has never been allowed, or
     * was reset.
     */
    private val lastSeen: ArrayMap<KEY, Long?> = ArrayMap()
    private val intervalMillis: Long

    init {
        this.intervalMillis = timeUnit.toMillis(interval.toLong())
    }

    @Synchronized
    fun tryAcquire(key: KEY): Boolean {
        val lastSeenTimestamp = lastSeen[key]
        val now = now()

        if (lastSeenTimestamp == null) {
            lastSeen[key] = now
            return true
        }

        // The test is strictly greater than. With a 10-second interval and a success at 0 ms,
        // calls at 5000 and 10000 fail and a call at 10001 succeeds. Failed calls do not move the
        // timestamp.
        if (now - lastSeenTimestamp > intervalMillis) {
            lastSeen[key] = now
            return true
        }

        return false
    }

    @Synchronized
    fun reset(key: KEY) {
        lastSeen.remove(key)
    }

    private fun now(): Long {
        // Uptime does not advance while the device is in deep sleep, so sleeping time does not
        // count toward the interval.
        return SystemClock.uptimeMillis()
    }
}

package com.cylavel.coreradio.job.sleeptimer

import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.service.MediaService
import com.cylavel.coreradio.util.AppPreferences
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest

/**
 * Job triggered after the user sets a sleep timer and used to control the player.
 */
class SleepTimerJob : Job() {

    /**
     * SLEEP_TIMER_JOB_TAG must equal the literal in SleepTimerJobCreator, or the job is never
     * created.
     */
    companion object {
        /**
         * The tag for the sleep timer job.
         */
        private const val SLEEP_TIMER_JOB_TAG = "SLEEP_TIMER_JOB"

        /**
         * Schedule a sleep timer with evernote job scheduler.
         *
         * @param time the sleep timer time.
         */
        fun scheduleSleepTimer(time: Long) {
            JobRequest.Builder(SLEEP_TIMER_JOB_TAG)
                .setExact(time)
                .build()
                .schedule()
        }

        /**
         * Cancels the sleep timer jobs through the job manager.
         */
        fun cancelAll() {
            JobManager.instance().cancelAllForTag(SLEEP_TIMER_JOB_TAG)
        }
    }

    override fun onRunJob(params: Job.Params): Job.Result {

        // Posted to the main looper, so SUCCESS is returned before this block runs.
        Handler(Looper.getMainLooper()).post {
            //Removes the sleep timer from the preference
            AppPreferences.clearSleepTimer(context)

            //Gets the media session connection to send the command to the player
            val mediaSessionConnection = MediaBrowserManager.getOrCreate(
                context,
                ComponentName(context, MediaService::class.java)
            )
            // The stored sleep timer is already cleared even when transportControls is null and no
            // command is sent.
            mediaSessionConnection.transportControls?.stop()
        }
        return Job.Result.SUCCESS

    }
}

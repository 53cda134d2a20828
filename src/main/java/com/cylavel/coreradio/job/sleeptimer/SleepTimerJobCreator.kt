/*
 * Returns a new SleepTimerJob for the sleep-timer tag, which must equal SLEEP_TIMER_JOB_TAG, and
 * null for any other tag.
 */
package com.cylavel.coreradio.job.sleeptimer

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class SleepTimerJobCreator : JobCreator {

    override fun create(tag: String): Job? {
        return when (tag) {
            "SLEEP_TIMER_JOB" -> SleepTimerJob()
            else -> null
        }
    }
}

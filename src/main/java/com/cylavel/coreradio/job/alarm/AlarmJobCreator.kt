/*
 * Hands the job library a new AlarmClockJob for the alarm tag and null for any other tag.
 */
package com.cylavel.coreradio.job.alarm

import com.evernote.android.job.Job
import com.evernote.android.job.JobCreator

class AlarmJobCreator : JobCreator {

    override fun create(tag: String): Job? {
        return when (tag) {
            "ALARM_CLOCK_JOB" -> AlarmClockJob()
            else -> null
        }
    }
}

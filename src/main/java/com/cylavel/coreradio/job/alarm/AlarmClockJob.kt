/*
 * Runs a scheduled alarm. When the job library fires it, the job reads the saved alarm as JSON
 * from preferences. A one-shot alarm plays its radio once and the saved alarm is cleared. A
 * repeating alarm plays only on its listed weekdays and schedules itself again one day later.
 * Playback means looking up the radio in the repository on a background coroutine, then sending a
 * prepare custom action through the injected browser manager. Injection must happen before any
 * injected field is used, so onRunJob does it first on the main thread.
 */
package com.cylavel.coreradio.job.alarm

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.cylavel.coreradio.App
import com.cylavel.coreradio.domain.AlarmRadio
import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.repository.RadioRepository
import com.cylavel.coreradio.service.MediaItemFactory
import com.cylavel.coreradio.util.AppPreferences
import com.cylavel.coreradio.util.ItemDecorationFactory
import com.evernote.android.job.Job
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobRequest
import com.google.gson.Gson
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Triggers and plays the radio when the user sets an alarm
 */
class AlarmClockJob : Job() {

    companion object {
        /**
         * The tag for the alarm job.
         */
        private const val ALARM_CLOCK_JOB_TAG = "ALARM_CLOCK_JOB"

        /**
         * Schedule a alarm with evernote job scheduler.
         *
         * @param time the time left for the alarm to trigger.
         */
        fun scheduleAlarm(time: Long) {
            // setExact takes a delay from now in milliseconds, so callers pass the time remaining,
            // not a clock time. The tag must match the one AlarmJobCreator maps back to this
            // class.
            JobRequest.Builder(ALARM_CLOCK_JOB_TAG)
                .setExact(time)
                .build()
                .schedule()
        }

        /**
         * Cancels the alarm jobs through the job manager.
         */
        fun cancelAll() {
            // Also cancels the next-day job that rescheduleNextDay queues, so a repeating alarm
            // stops rearming itself.
            JobManager.instance().cancelAllForTag(ALARM_CLOCK_JOB_TAG)
        }
    }

    @Inject
    lateinit var mediaSessionConnection: MediaBrowserManager


    @Inject
    lateinit var radioRepository: RadioRepository

    @Inject
    lateinit var gson: Gson

    /**
     * Parent of scope: the coroutines that prepareRadioPlayback starts run under it on the Default
     * dispatcher, off the main thread that onRunJob posts to.
     */
    private val job = kotlinx.coroutines.Job()

    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Parsed in onRunJob. If it ends up null, the non-repeating path is taken: nothing plays, but
     * the saved alarm is still cleared.
     */
    private var alarmRadio: AlarmRadio? = null

    override fun onRunJob(params: Job.Params): Job.Result {
        // The work is posted to the main thread and SUCCESS is returned at once, before it runs,
        // so failures inside are only logged and never change the job result.
        Handler(Looper.getMainLooper()).post {
            val app = context.applicationContext as App
            // Fills the @Inject fields, which gson needs just below. If appComponent is null,
            // nothing is injected and the lateinit read inside the try throws, which the catch
            // logs.
            app.appComponent?.injectAlarmClockJob(this)

            try {
                val json = AppPreferences.getAlarmJson(context)
                alarmRadio = gson.fromJson(json, AlarmRadio::class.java)
                if (alarmRadio?.isRepeat == true) {
                    rescheduleNextDay()
                } else {
                    playAndClear()
                }
            } catch (ex: Exception) {
                Log.e(ALARM_CLOCK_JOB_TAG, "Fail to execute the job with message " + ex.message)
            }

        }

        return Job.Result.SUCCESS
    }

    private fun playAndClear() {
        // Clearing right after the launch does not affect playback, because the coroutine works
        // from the already parsed alarmRadio, not from the preference.
        prepareRadioPlayback()

        //Removes the alarm settings
        AppPreferences.clearAlarm(context)
    }

    private fun rescheduleNextDay() {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so weekDays must hold values in that
        // range to match.
        val today = calendar.get(Calendar.DAY_OF_WEEK)

        alarmRadio?.apply {
            if (this.weekDays?.contains(today) == true) {
                prepareRadioPlayback()
            }
        }

        calendar.timeInMillis = System.currentTimeMillis()
        // The job rearms every day whether or not today matched, and the check runs again on the
        // next run. Adding one calendar day and subtracting now gives about 86,400,000 ms, or an
        // hour less or more across a daylight-saving change.
        calendar.add(Calendar.DAY_OF_MONTH, 1) //add a day

        val leftTime = calendar.timeInMillis - System.currentTimeMillis()

        scheduleAlarm(leftTime)
    }

    private fun prepareRadioPlayback() {
        // When the alarm setting is off, nothing is looked up or played, even though the job ran
        // and may have rescheduled itself.
        if (!ItemDecorationFactory.isAlarmEnabled(context)) {
            return
        }

        alarmRadio?.apply {
            scope.launch {
                // If the repository finds no radio for the id, or transportControls is null, no
                // action is sent and nothing reports it.
                radioRepository.getRadio(this@apply.radioId)?.let { radio ->
                    val mediaItem = MediaItemFactory.createRadioItem(context, radio)
                    val alarmBundle = Bundle()
                    alarmBundle.putParcelable("INTENT_MEDIA_ITEM", mediaItem)
                    // The action name and the bundle key must match what the media service reads
                    // for this custom action.
                    mediaSessionConnection.transportControls?.sendCustomAction("PREPARE_ACTION", alarmBundle)
                }
            }
        }
    }
}

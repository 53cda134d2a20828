/*
 * Edits the alarm for one radio. onCreate injects dependencies, loads the radio title in a
 * coroutine, fills the form from the stored alarm when editing and wires the two buttons. Set
 * saves the alarm and reschedules AlarmClockJob, and remove cancels the job and clears the saved
 * alarm.
 */
package com.cylavel.coreradio.ui.alarmclock

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import com.cylavel.coreradio.App
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.domain.AlarmRadio
import com.cylavel.coreradio.job.alarm.AlarmClockJob
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.util.AppPreferences
import com.google.gson.Gson
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Sets, edits or removes the one stored alarm. It is kept as AlarmRadio JSON; AlarmClockJob plays
 * its radio at the time and, when it repeats, reschedules itself for the next day.
 */
class AlarmClockActivity : AppCompatActivity() {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: AlarmClockViewModel.AlarmClockViewModelFactory

    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // Calendar.DAY_OF_WEEK order: Sunday is 1.
    private val dayViews = intArrayOf(
        R.id.alarm_clock_sunday, R.id.alarm_clock_monday, R.id.alarm_clock_tuesday, R.id.alarm_clock_wednesday,
        R.id.alarm_clock_thursday, R.id.alarm_clock_friday, R.id.alarm_clock_saturday
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent?.injectAlarmClockActivity(this)
        setContentView(R.layout.activity_alarm_clock)

        val viewModel = ViewModelProvider(this, viewModelFactory).get(AlarmClockViewModel::class.java)
        // A missing extra yields 0L, and that value is both looked up and saved as the alarm's
        // radio.
        val radioId = intent.getLongExtra("INTENT_DOMAIN_RADIO_ID", 0L)
        val timePicker = findViewById<TimePicker>(R.id.alarm_clock_time)
        val repeatView = findViewById<SwitchCompat>(R.id.alarm_clock_repeat)

        scope.launch {
            findViewById<TextView>(R.id.alarm_clock_radio_name).text = viewModel.fetchRadio(radioId)?.title
        }

        // An existing alarm is shown for editing and can be removed.
        if (!intent.getBooleanExtra("INTENT_NEW_ALARM_CLOCK", true)) {
            title = getString(StringResourceIds.alarm_clock_edit_alarm)
            // When fromJson yields null the let block is skipped and the form keeps its defaults.
            gson.fromJson(AppPreferences.getAlarmJson(this), AlarmRadio::class.java)?.let { alarm ->
                @Suppress("DEPRECATION")
                timePicker.currentHour = alarm.hour
                @Suppress("DEPRECATION")
                timePicker.currentMinute = alarm.minute
                repeatView.isChecked = alarm.isRepeat
                // Day values run 1 to 7, so it - 1 gives the index into dayViews. For example, 2
                // checks alarm_clock_monday.
                alarm.weekDays?.forEach { findViewById<CheckBox>(dayViews[it - 1]).isChecked = true }
                findViewById<Button>(R.id.alarm_clock_remove).visibility = View.VISIBLE
            }
        }

        findViewById<Button>(R.id.alarm_clock_set).setOnClickListener {
            @Suppress("DEPRECATION")
            val hour = timePicker.currentHour
            @Suppress("DEPRECATION")
            val minute = timePicker.currentMinute
            // Keeps the day numbers whose box is ticked, so Monday and Friday give [2, 6]. No
            // selection gives an empty list, never null.
            val weekDays = (1..7).filter { findViewById<CheckBox>(dayViews[it - 1]).isChecked }
            val alarm = AlarmRadio(radioId = radioId, hour = hour, minute = minute, isRepeat = repeatView.isChecked, weekDays = weekDays)
            AppPreferences.setAlarmJson(this, gson.toJson(alarm))

            // The first run is the next time the clock shows hour:minute.
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            // Example: an alarm for 07:30 set at 22:00 lands on today's already-past time, so one
            // day is added. Set at 06:00, it stays today. A time equal to now also rolls over.
            if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1)
            // cancelAll comes before scheduleAlarm, so whatever it cancels cannot include the run
            // scheduled here.
            AlarmClockJob.cancelAll()
            // The argument is a delay in milliseconds, not a clock time: for 07:30 set at 22:00 it
            // is about 34,200,000 ms.
            AlarmClockJob.scheduleAlarm(calendar.timeInMillis - System.currentTimeMillis())

            analyticsTracker.selectAlarmClock("set_alarm")
            Toast.makeText(this, StringResourceIds.alarm_clock_set_message, Toast.LENGTH_SHORT).show()
            finish()
        }

        findViewById<Button>(R.id.alarm_clock_remove).setOnClickListener {
            AlarmClockJob.cancelAll()
            AppPreferences.clearAlarm(this)
            analyticsTracker.selectAlarmClock("remove_alarm")
            Toast.makeText(this, StringResourceIds.alarm_clock_remove_message, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope's parent job stops a title load that is still running, so it never
        // writes to the views of a destroyed activity.
        job.cancel()
    }
}

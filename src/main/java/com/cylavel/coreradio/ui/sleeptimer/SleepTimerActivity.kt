/*
 * The list and the stop button both change the stored end time in AppPreferences and then call
 * showTimer(). showTimer() compares that end time with the clock to show or hide the message and
 * stop button, so the view follows each change at once.
 */
package com.cylavel.coreradio.ui.sleeptimer

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cylavel.coreradio.App
import com.cylavel.coreradio.ArrayRes
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.job.sleeptimer.SleepTimerJob
import com.cylavel.coreradio.util.AppPreferences

/**
 * Choosing a duration (sleep_timer_default_values, in minutes) schedules SleepTimerJob, which
 * stops playback. While a timer is set, a button cancels it.
 */
class SleepTimerActivity : AppCompatActivity() {

    private var messageView: TextView? = null
    private var stopButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).appComponent?.injectSleepTimerActivity(this)
        setContentView(R.layout.activity_sleep_timer)
        title = getString(StringResourceIds.sleep_timer)

        messageView = findViewById(R.id.sleep_timer_message)
        messageView?.text = getString(StringResourceIds.sleep_timer_message_stop_information)
        stopButton = findViewById(R.id.sleep_timer_stop)
        stopButton?.setOnClickListener {
            SleepTimerJob.cancelAll()
            AppPreferences.clearSleepTimer(this)
            showTimer()
        }

        // Indexed by list position, so this int array and sleep_timer_entries must match in length
        // and order.
        val minutes = resources.getIntArray(ArrayRes.sleep_timer_default_values)
        val listView = findViewById<ListView>(R.id.sleep_timer_list)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, resources.getStringArray(ArrayRes.sleep_timer_entries))
        // Minutes become milliseconds as a Long. Example: 15 gives 15 × 60000 = 900,000 ms, and
        // the end time stored below is now plus 900,000.
        listView.setOnItemClickListener { _, _, position, _ ->
            val time = minutes[position] * 60000L
            // Any earlier timer is cancelled first, so only the newly chosen one remains
            // scheduled.
            SleepTimerJob.cancelAll()
            SleepTimerJob.scheduleSleepTimer(time)
            AppPreferences.setSleepTimer(this, System.currentTimeMillis() + time)
            showTimer()
        }
        showTimer()
    }

    private fun showTimer() {
        // The stored value is a wall-clock end time in milliseconds. Once it has passed, the next
        // call hides both views.
        val visibility = if (AppPreferences.getSleepTimer(this) > System.currentTimeMillis()) View.VISIBLE else View.GONE
        messageView?.visibility = visibility
        stopButton?.visibility = visibility
    }
}

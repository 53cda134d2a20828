package com.cylavel.coreradio.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.SwitchCompat;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.job.alarm.AlarmClockJob;
import com.cylavel.coreradio.job.sleeptimer.SleepTimerJob;
import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.media.SessionShadows;
import com.cylavel.coreradio.prefs.PlayerStatePrefs;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity;
import com.cylavel.coreradio.util.AppPreferences;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import java.util.Calendar;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(BehindCheckRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class, SessionShadows.Transport.class})
public class AlarmSleepTimerTest {

    private static final String ALARM = "ALARM_CLOCK_JOB";
    private static final String SLEEP = "SLEEP_TIMER_JOB";
    private static final int[] DAYS = {R.id.alarm_clock_sunday, R.id.alarm_clock_monday, R.id.alarm_clock_tuesday,
            R.id.alarm_clock_wednesday, R.id.alarm_clock_thursday, R.id.alarm_clock_friday, R.id.alarm_clock_saturday};

    private final App app = TestSupport.app();
    private MediaBrowserManager connection;

    @Before
    public void connect() {
        connection = SessionShadows.connection();
    }

    private static Set<JobRequest> jobs(String tag) {
        return JobManager.instance().getAllJobRequestsForTag(tag);
    }

    /** Runs a scheduled job the way android-job's job services do. */
    private Job.Result run(JobRequest request) {
        Job.Result result = new JobProxy.Common(app, new JobCat("test"), request.getJobId()).executeJobRequest(request, null);
        TestSupport.await(() -> true);
        return result;
    }

    @Test
    public void alarmIsSetRunsTheRadioRepeatsAndIsRemoved() {
        long radioId = TestSupport.count(TestSupport.catalogue(), "SELECT id FROM radio ORDER BY id LIMIT 1");
        Intent intent = new Intent(app, AlarmClockActivity.class).putExtra("INTENT_DOMAIN_RADIO_ID", radioId);
        AlarmClockActivity activity = Robolectric.buildActivity(AlarmClockActivity.class, intent).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.alarm_clock_repeat)).setChecked(true);
        activity.findViewById(DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        activity.findViewById(R.id.alarm_clock_set).performClick();

        assertTrue(AppPreferences.INSTANCE.getAlarmJson(app).contains("\"radioId\":" + radioId));
        assertEquals(1, jobs(ALARM).size());
        JobRequest alarm = jobs(ALARM).iterator().next();
        assertTrue(alarm.isExact());
        SleepTimerJob.Companion.scheduleSleepTimer(3_600_000L);

        assertEquals(Job.Result.SUCCESS, run(alarm));
        TestSupport.await(() -> PlayerStatePrefs.INSTANCE.getPlayerStateId(app) == radioId);
        assertEquals("RADIO", PlayerStatePrefs.INSTANCE.getPlayerStateType(app));
        assertEquals(1, jobs(ALARM).size());
        JobRequest next = jobs(ALARM).iterator().next();
        assertNotEquals(alarm.getJobId(), next.getJobId());
        assertTrue(next.getStartMs() > 22 * 3_600_000L);

        intent.putExtra("INTENT_NEW_ALARM_CLOCK", false);
        activity = Robolectric.buildActivity(AlarmClockActivity.class, intent).setup().get();
        View remove = activity.findViewById(R.id.alarm_clock_remove);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        assertTrue(jobs(ALARM).isEmpty());
        assertNull(AppPreferences.INSTANCE.getAlarmJson(app));
        assertEquals(1, jobs(SLEEP).size());
    }

    @Test
    public void sleepTimerStopsPlaybackAndIsCancelled() {
        AlarmClockJob.Companion.scheduleAlarm(3_600_000L);
        SleepTimerActivity activity = Robolectric.buildActivity(SleepTimerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sleep_timer_list);
        list.performItemClick(null, 0, 0);

        assertTrue(AppPreferences.INSTANCE.getSleepTimer(app) > System.currentTimeMillis());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sleep_timer_stop).getVisibility());
        assertEquals(1, jobs(SLEEP).size());
        JobRequest timer = jobs(SLEEP).iterator().next();
        assertTrue(timer.isExact());

        assertEquals(Job.Result.SUCCESS, run(timer));
        TestSupport.await(() -> connection.getPlaybackStateLiveData().getValue().getState() == PlaybackStateCompat.STATE_STOPPED);
        assertEquals(0L, AppPreferences.INSTANCE.getSleepTimer(app));

        list.performItemClick(null, 1, 1);
        activity.findViewById(R.id.sleep_timer_stop).performClick();
        assertTrue(jobs(SLEEP).isEmpty());
        assertEquals(0L, AppPreferences.INSTANCE.getSleepTimer(app));
        assertEquals(View.GONE, activity.findViewById(R.id.sleep_timer_stop).getVisibility());
        assertEquals(1, jobs(ALARM).size());
    }
}

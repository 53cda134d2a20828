/*
 * Sets the dependencies of an already created AlarmClockJob, one static method per field: Gson,
 * the RadioRepository and the MediaBrowserManager. They must all run before the job reads those
 * fields. The class keeps no state of its own.
 */
package com.cylavel.coreradio.job.alarm;

import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.repository.RadioRepository;

import com.google.gson.Gson;

/**
 * Each method writes straight into a field of AlarmClockJob, so those fields must not be private.
 * No null check is made, so passing null stores null.
 */
public final class AlarmClockJobInjector {
  public static void injectGson(AlarmClockJob alarmClockJob, Gson gson) {
    alarmClockJob.gson = gson;
  }

  public static void injectRadioRepository(AlarmClockJob alarmClockJob,
      RadioRepository radioRepository) {
    alarmClockJob.radioRepository = radioRepository;
  }

  public static void injectMediaSessionConnection(AlarmClockJob alarmClockJob,
      MediaBrowserManager mediaSessionConnection) {
    alarmClockJob.mediaSessionConnection = mediaSessionConnection;
  }
}

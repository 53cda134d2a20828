/*
 * Sets the Gson, analytics tracker and view model factory on an AlarmClockActivity by writing its
 * fields directly. Each field stays unset until its setter is called.
 */
package com.cylavel.coreradio.ui.alarmclock;

import com.cylavel.coreradio.prefs.AnalyticsTracker;

import com.google.gson.Gson;

public final class AlarmClockInjector {
  public static void injectGson(AlarmClockActivity alarmClockActivity,
      Gson gson) {
    alarmClockActivity.gson = gson;
  }

  public static void injectAnalyticsTracker(AlarmClockActivity alarmClockActivity,
      AnalyticsTracker analyticsTracker) {
    alarmClockActivity.analyticsTracker = analyticsTracker;
  }

  public static void injectViewModelFactory(AlarmClockActivity alarmClockActivity,
      AlarmClockViewModel.AlarmClockViewModelFactory viewModelFactory) {
    alarmClockActivity.viewModelFactory = viewModelFactory;
  }
}

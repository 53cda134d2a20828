/*
 * Sets up process-wide state when the application starts: the stored night-mode theme, the
 * dependency component that other code reads through appComponent, the background job creators,
 * and TLS support on old devices. The companion initializer loads the native library when the
 * class is first loaded, before onCreate runs, so the external signature functions are available
 * during startup.
 */
package com.cylavel.coreradio

import android.os.Build
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.cylavel.coreradio.di.AppModule
import com.cylavel.coreradio.di.DatabaseModule
import com.cylavel.coreradio.job.alarm.AlarmJobCreator
import com.cylavel.coreradio.job.sleeptimer.SleepTimerJobCreator
import com.cylavel.coreradio.util.AppPreferences
import com.cylavel.coreradio.util.ui.theme.ThemeHelper
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobManagerCreateException
import javax.net.ssl.SSLContext

/**
 * Startup order: apply the stored night mode, build the component, register job creators, check
 * the package name, then install TLS on old devices.
 */
class App : MultiDexApplication() {

    /**
     * Stays null until onCreate assigns it, and only this class can set it.
     */
    var appComponent: AppComponent? = null
        private set

    override fun onCreate() {
        super.onCreate()
        val nightMode = AppPreferences.getNightMode(applicationContext)

        ThemeHelper.applyTheme(nightMode)

        appComponent = RadioComponentImpl.builder()
            .appModule(AppModule(applicationContext))
            .dataModule(DatabaseModule(applicationContext))
            .build()

        try {
            // If creation throws JobManagerCreateException, the error is logged and startup
            // continues without the alarm and sleep-timer creators registered.
            val jobManager = JobManager.create(applicationContext)
            jobManager.addJobCreator(AlarmJobCreator())
            jobManager.addJobCreator(SleepTimerJobCreator())
        } catch (e: JobManagerCreateException) {
            Log.e(TAG, "Not able to start Jobs " + e.message)
        }

        val packageName = applicationContext.packageName

        // Refuse to start when the package name matches neither native signature
        if (!packageName.contains(getSignature1()) && !packageName.contains(getSignature2())) {
            throw Exception()
        }

        // KITKAT_WATCH is API 20, so this branch runs on API 20 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            installTls()
        }
    }

    /**
     * Updates the security provider through Play services, then builds a TLSv1.2 context and
     * engine. Any failure is logged and not rethrown, so startup goes on.
     */
    private fun installTls() {
        try {
            com.google.android.gms.security.ProviderInstaller.installIfNeeded(applicationContext)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            sslContext.init(null, null, null)
            sslContext.createSSLEngine()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to install TLSv1.2 devices below API 20 will not work properly, " + e.message)
        }
    }

    private external fun getSignature1(): String
    private external fun getSignature2(): String


    companion object {
        private val TAG = App::class.java.simpleName

        init {
            // The external functions declared above resolve against this library, so it must be
            // loaded before they are called.
            System.loadLibrary("radio")
        }
    }
}

/*
 * Provides app-wide objects to Dagger: the context passed in, a default Gson, a media browser
 * manager pointed at MediaService, and an HTTP client with fixed timeouts. Because each provider
 * is @Singleton, the component builds each object at most once and shares it.
 */
package com.cylavel.coreradio.di

import android.content.ComponentName
import android.content.Context

import com.cylavel.coreradio.media.MediaBrowserManager
import com.cylavel.coreradio.service.MediaService

import dagger.Module
import dagger.Provides

import com.google.gson.Gson

import okhttp3.OkHttpClient

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

@Module
class AppModule internal constructor(private val context: Context) {

    @Singleton
    @Provides
    fun provideContext(): Context {
        return context
    }

    @Singleton
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    @Singleton
    @Provides
    fun provideMediaBrowserManager(): MediaBrowserManager {
        // The component name targets MediaService inside this app, so the browser manager connects
        // to that service.
        val componentName = ComponentName(context, MediaService::class.java)
        return MediaBrowserManager.getOrCreate(context, componentName)
    }

    @Singleton
    @Provides
    fun provideOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Connect and write each get 10 s, and reads get 20 s, so a connection that sends no data
        // for 20 s fails the call.
        builder.connectTimeout(10, TimeUnit.SECONDS)
        builder.writeTimeout(10, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        return builder.build()
    }
}

package com.cylavel.coreradio;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.media.MediaBrowserServiceCompat;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.cylavel.coreradio.media.MediaBrowserManager;
import com.cylavel.coreradio.service.MediaService;
import com.evernote.android.job.JobManager;
import java.lang.reflect.Field;
import java.util.Collection;
import javax.inject.Inject;
import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.inject.Injector;

/**
 * Starts each test behind the licence check: App.onCreate runs in full and its refusal (the native
 * library "radio" is absent on purpose) is caught, so the component is built and the job creators
 * are registered.
 */
public class BehindCheckRunner extends RobolectricTestRunner {

    private static final Injector INJECTOR = RobolectricTestRunner.defaultInjector()
            .bind(TestEnvironmentSpec.class, new TestEnvironmentSpec(Environment.class))
            .build();

    public BehindCheckRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    /** The media service that the app's media browser binds to (a host binds it; Robolectric needs its binder). */
    public static MediaService mediaService;

    static void bindMediaService(Application app) {
        ComponentName name = new ComponentName(app, MediaService.class);
        Intent intent = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(name);
        mediaService = Robolectric.buildService(MediaService.class, intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(name, mediaService.onBind(intent));
    }

    static void resetSingleton(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static class Environment extends AndroidTestEnvironment {
        @Inject
        public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
            setInstallContentProviders(true); // WorkManager starts from the manifest's InitializationProvider
        }

        @Override
        protected Instrumentation pickInstrumentation() {
            return new RoboMonitoringInstrumentation() {
                @Override
                public void callApplicationOnCreate(Application app) {
                    resetSingleton(MediaBrowserManager.class, "instance"); // a fresh process for each test
                    resetSingleton(JobManager.class, "instance");
                    try { // activities of earlier tests, which a night-mode change would recreate
                        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
                        delegates.setAccessible(true);
                        ((Collection<?>) delegates.get(null)).clear();
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                    try {
                        super.callApplicationOnCreate(app);
                    } catch (Throwable refusal) {
                        // The licence check refuses here; the app stays behind it.
                    }
                    // A device's active network is validated; WorkManager's CONNECTED constraint needs that.
                    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
                    NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
                    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
                    Configuration config = new Configuration.Builder().build(); // WorkManager of this test's app
                    WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor())));
                    bindMediaService(app);
                }
            };
        }
    }
}

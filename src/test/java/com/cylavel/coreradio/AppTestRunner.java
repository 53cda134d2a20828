package com.cylavel.coreradio;

import android.app.Application;
import android.app.Instrumentation;
import javax.inject.Inject;
import javax.inject.Named;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.internal.AndroidTestEnvironment;
import org.robolectric.android.internal.RoboMonitoringInstrumentation;
import org.robolectric.internal.AndroidSandbox.TestEnvironmentSpec;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.inject.Injector;

/**
 * Starts each test behind the licence check: App.onCreate runs in full and its refusal (the native
 * library "radio" is absent on purpose) is caught, so the component is built and the job creators
 * are registered.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static final Injector INJECTOR = RobolectricTestRunner.defaultInjector()
            .bind(new Injector.Key<>(TestEnvironmentSpec.class), new TestEnvironmentSpec(Environment.class))
            .build();

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass, INJECTOR);
    }

    public static class Environment extends AndroidTestEnvironment {
        @Inject
        public Environment(@Named("runtimeSdk") Sdk runtimeSdk, @Named("compileSdk") Sdk compileSdk,
                ShadowProvider[] shadowProviders, TestEnvironmentLifecyclePlugin[] lifecyclePlugins) {
            super(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins);
        }

        @Override
        protected Instrumentation pickInstrumentation() {
            return new RoboMonitoringInstrumentation() {
                @Override
                public void callApplicationOnCreate(Application app) {
                    try {
                        super.callApplicationOnCreate(app);
                    } catch (Throwable refusal) {
                        // The licence check refuses here; the app stays behind it.
                    }
                }
            };
        }
    }
}

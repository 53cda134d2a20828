package com.cylavel.coreradio;

import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.cylavel.coreradio.data.database.AppDatabase;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import javax.inject.Provider;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/** What the tests share: the app's own database and a wait that lets background work finish. */
public final class TestSupport {

    private TestSupport() {
    }

    public static App app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** What the component's provider field of that name provides (the instance the app's classes get). */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String providerField) {
        try {
            Field field = RadioComponentImpl.class.getDeclaredField(providerField);
            field.setAccessible(true);
            return ((Provider<T>) field.get(app().getAppComponent())).get();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The component's database (the one every screen uses); opening it runs the first-open load. */
    public static AppDatabase database() {
        return provided("appDatabaseProvider");
    }

    /** Opens the database and waits until the bundled catalogue is loaded. */
    public static AppDatabase catalogue() {
        AppDatabase database = database();
        database.getOpenHelper().getWritableDatabase();
        await(() -> count(database, "SELECT COUNT(*) FROM podcast") > 0);
        return database;
    }

    public static long count(AppDatabase database, String sql, Object... args) {
        try (Cursor cursor = database.query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /** Starts a server on the backend's port (api_base_url, and the bundled feeds' and episodes' addresses). */
    public static MockWebServer serve(Dispatcher dispatcher) throws Exception {
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(200)) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(dispatcher);
            try {
                server.start(InetAddress.getByName("localhost"), 8321);
                return server;
            } catch (IOException portBusy) { // still held by a server that has just stopped
                if (System.currentTimeMillis() > end) {
                    throw portBusy;
                }
            }
        }
    }

    /** The local server's answer for that path: its file under stubs/server/files. */
    public static MockResponse stubFile(String path) throws IOException {
        return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(Paths.get("stubs/server/files" + path))));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

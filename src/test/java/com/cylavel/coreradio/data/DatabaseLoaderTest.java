package com.cylavel.coreradio.data;

import static com.cylavel.coreradio.TestSupport.await;
import static com.cylavel.coreradio.TestSupport.count;
import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.di.DatabaseModule;
import com.cylavel.coreradio.util.RefreshPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BehindCheckRunner.class)
public class DatabaseLoaderTest {

    @Test
    public void firstOpenLoadsCatalogueAndEnqueuesSyncThenReloadsOnlyWhenDue() throws Exception {
        AppDatabase db = TestSupport.catalogue();
        assertEquals(3, count(db, "SELECT COUNT(*) FROM genre"));
        assertEquals(3, count(db, "SELECT COUNT(*) FROM city"));
        assertEquals(6, count(db, "SELECT COUNT(*) FROM radio"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_stream"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio_city WHERE radio_id=3 AND city_id=3 AND frequency='90.1'"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_city"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM radio_genre WHERE radio_id=5"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_genre"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM podcast WHERE id=2 AND collection_name='City Sounds'"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM podcast"));
        WorkManager work = WorkManager.getInstance(TestSupport.app());
        await(() -> enqueued(work, "RadioSyncWorker") && enqueued(work, "PodcastSyncWorker"));

        // A second open at the same version keeps the tables as they are (the extra genre stays).
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO genre (id, name) VALUES (?, ?)", new Object[] {99, "Extra"});
        db = reopenAndAwaitSyncEnqueued(db);
        assertEquals(1, count(db, "SELECT COUNT(*) FROM genre WHERE id=99"));

        // A newer app version reloads from res/raw; so do fewer than 5 radios.
        assertEquals(1, RefreshPrefs.INSTANCE.getVersionCode(TestSupport.app())); // the manifest's versionCode
        RefreshPrefs.INSTANCE.setVersionCode(TestSupport.app(), 0);
        db = reopenAndAwaitSyncEnqueued(db);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM genre WHERE id=99"));
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO genre (id, name) VALUES (?, ?)", new Object[] {99, "Extra"});
        db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM radio WHERE id>?", new Object[] {4});
        db = reopenAndAwaitSyncEnqueued(db);
        assertEquals(0, count(db, "SELECT COUNT(*) FROM genre WHERE id=99"));
        assertEquals(6, count(db, "SELECT COUNT(*) FROM radio"));
    }

    /** Cancels the sync work, opens the database as the next app start does and waits until the loader is done. */
    private static AppDatabase reopenAndAwaitSyncEnqueued(AppDatabase db) throws Exception {
        WorkManager work = WorkManager.getInstance(TestSupport.app());
        work.cancelAllWork().getResult().get();
        db.close();
        AppDatabase reopened = new DatabaseModule(TestSupport.app()).provideAppDatabase();
        reopened.getOpenHelper().getWritableDatabase();
        await(() -> enqueued(work, "RadioSyncWorker") && enqueued(work, "PodcastSyncWorker"));
        return reopened;
    }

    private static boolean enqueued(WorkManager work, String name) {
        try {
            return work.getWorkInfosForUniqueWork(name).get().stream().anyMatch(i -> i.getState() == WorkInfo.State.ENQUEUED);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

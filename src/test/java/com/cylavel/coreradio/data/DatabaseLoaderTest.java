package com.cylavel.coreradio.data;

import static com.cylavel.coreradio.TestSupport.await;
import static com.cylavel.coreradio.TestSupport.count;
import static org.junit.Assert.assertEquals;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BehindCheckRunner.class)
public class DatabaseLoaderTest {

    @Test
    public void firstOpenLoadsCatalogueOnceAndEnqueuesSync() throws Exception {
        AppDatabase db = TestSupport.catalogue();
        assertEquals(3, count(db, "SELECT COUNT(*) FROM genre"));
        assertEquals(3, count(db, "SELECT COUNT(*) FROM city"));
        assertEquals(6, count(db, "SELECT COUNT(*) FROM radio"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_stream"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM radio_city WHERE radio_id=3"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_city"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM radio_genre WHERE radio_id=5"));
        assertEquals(7, count(db, "SELECT COUNT(*) FROM radio_genre"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM podcast"));
        WorkManager work = WorkManager.getInstance(TestSupport.app());
        await(() -> !infos(work, "RadioSyncWorker").isEmpty() && !infos(work, "PodcastSyncWorker").isEmpty());
        System.err.println("T3DEBUG " + infos(work, "RadioSyncWorker") + infos(work, "PodcastSyncWorker"));
        for (int i = 0; i < 50; i++) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.err.println("T3DEBUG " + infos(work, "RadioSyncWorker") + infos(work, "PodcastSyncWorker"));
    }

    private static List<WorkInfo> infos(WorkManager work, String name) {
        try {
            return work.getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void second() throws Exception {
        firstOpenLoadsCatalogueOnceAndEnqueuesSync();
    }
}

/*
 * Checks that removing a favourite from each page of the favourites tab deletes it from the
 * database and switches that page to its empty message. The favourite rows are written straight
 * into the radio_action and podcast_action tables. The test then removes the radio on the first
 * page, moves the pager to the second page and removes the podcast there. The database counts are
 * checked after each removal.
 */
package com.cylavel.coreradio.ui.home.favorite;

import static com.cylavel.coreradio.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.viewpager.widget.ViewPager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(BehindCheckRunner.class)
public class FavoriteTabsFragmentTest {

    /** Removes the row's favourite through its menu and waits for the page to show it is empty. */
    private static void remove(Fragment page, String name, int menuButton) {
        RecyclerView list = page.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getVisibility() == View.VISIBLE);
        Screens.choose(Screens.row(list, name).findViewById(menuButton), 0);
        await(() -> page.requireView().findViewById(R.id.empty_message).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void removingFavoritesEmptiesBothTabs() {
        AppDatabase database = TestSupport.catalogue();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // Raw inserts avoid depending on the app's own favourite action. Radio 3 and podcast 2 are
        // expected to be the "City News" and "City Sounds" rows removed below.
        db.execSQL("INSERT INTO radio_action (is_favorite, listen_count, timestamp, radio_id) VALUES (1, 0, 0, ?)", new Object[] {3});
        db.execSQL("INSERT INTO podcast_action (is_favorite, podcast_id) VALUES (1, ?)", new Object[] {2});

        Fragment tabs = Screens.favorites();
        remove(Screens.page(tabs, FavoriteRadiosFragment.class), "City News", R.id.radio_pop_menu);
        assertEquals(0, TestSupport.count(database, "SELECT COUNT(*) FROM radio_action WHERE is_favorite=1"));

        ((ViewPager) tabs.requireView().findViewById(R.id.favorite_view_pager)).setCurrentItem(1);
        await(() -> true);
        remove(Screens.page(tabs, FavoritePodcastFragment.class), "City Sounds", R.id.popup_menu);
        assertEquals(0, TestSupport.count(database, "SELECT COUNT(*) FROM podcast_action WHERE is_favorite=1"));
    }
}

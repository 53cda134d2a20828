/*
 * Drives the filter screen end to end with Robolectric against the seeded catalogue. Each tab's
 * list is found inside the activity's fragment manager, and the test waits for its rows, checks
 * one row's station count and taps it. The filter result activity is then built from the intent
 * that tap started. The genre path also opens the player from a result row and narrows the genre
 * tab with a search before the city path runs. Both paths share one FilterActivity, so the steps
 * must stay in this order.
 */
package com.cylavel.coreradio.ui.filter;

import static com.cylavel.coreradio.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.filter.cities.CityFilterFragment;
import com.cylavel.coreradio.ui.filter.genre.GenreFilterFragment;
import com.cylavel.coreradio.ui.filterresult.FilterResultActivity;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BehindCheckRunner.class)
public class FilterActivityTest {

    /**
     * Returns the filter list of the first attached fragment that is an instance of the given tab
     * class. A tab that was never attached fails the test with an AssertionError instead of
     * returning null.
     */
    private static RecyclerView tabList(FilterActivity activity, Class<?> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.requireView().findViewById(R.id.recycler_view_filter);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** Checks the row's station count, taps it and opens the result screen, which must list these radios. */
    private static FilterResultActivity open(FilterActivity activity, Class<?> tab, String title, String... radios) {
        RecyclerView list = tabList(activity, tab);
        // Each tab is expected to hold exactly three rows before any search. The wait lets the
        // asynchronous load finish before a row is looked up by title.
        await(() -> list.getAdapter().getItemCount() == 3);
        View row = Screens.row(list, title);
        assertEquals(radios.length + " stations", ((TextView) row.findViewById(R.id.filter_description)).getText().toString());
        row.performClick();
        FilterResultActivity result = Robolectric.buildActivity(FilterResultActivity.class,
                Screens.started(activity, FilterResultActivity.class)).setup().get();
        RecyclerView found = result.findViewById(R.id.recycler_view_filter_result);
        // The names are compared as sets, so the result list may show the radios in any order and
        // repeats are ignored, but an extra or missing radio keeps the wait going.
        await(() -> new HashSet<>(Screens.names(found)).equals(new HashSet<>(Arrays.asList(radios))));
        assertEquals(title, result.getTitle().toString());
        return result;
    }

    @Test
    public void genreAndCityOpenTheirRadios() {
        TestSupport.catalogue();
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();

        FilterResultActivity genre = open(activity, GenreFilterFragment.class, "Rock", "Bluebird FM", "Evening Rock", "Hilltop Hits");
        Screens.row(genre.findViewById(R.id.recycler_view_filter_result), "Evening Rock").performClick();
        Screens.started(genre, RadioPlayerActivity.class);
        // The search runs on the activity and filters the tab lists. The tab's list is fetched
        // again inside the wait, where "O" is expected to leave two of the three genre rows.
        Screens.search(activity, "O");
        await(() -> tabList(activity, GenreFilterFragment.class).getAdapter().getItemCount() == 2);

        open(activity, CityFilterFragment.class, "Springfield, IL", "Radio Aurora", "City News", "Morning Talk");
    }
}

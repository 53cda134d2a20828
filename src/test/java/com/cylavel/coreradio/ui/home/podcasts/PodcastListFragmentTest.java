/*
 * Opens the podcasts tab of the home screen and checks its list against the seeded catalogue. The
 * list must show both podcasts, narrow to one on a search and open the details screen with that
 * podcast as a parcelable extra. A search without matches must show nothing. The fragment is found
 * by its "podcasts" tag after the main looper is idled, so the navigation change has committed
 * first.
 */
package com.cylavel.coreradio.ui.home.podcasts;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.domain.Podcast;
import com.cylavel.coreradio.ui.home.HomeActivity;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BehindCheckRunner.class)
public class PodcastListFragmentTest {

    @Test
    public void podcastsTabListsSearchesAndOpensDetails() {
        TestSupport.catalogue();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_podcasts);
        shadowOf(getMainLooper()).idle();
        PodcastListFragment fragment = (PodcastListFragment) activity.getSupportFragmentManager().findFragmentByTag("podcasts");
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view_podcasts);
        // The adapter may still be unset before the first load, so it is checked for null before
        // its count is read.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The search callback is called directly instead of typing into a search view. The
        // lower-case "city" still matches "City Sounds".
        fragment.onQueryTextChange("city");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        // The list is measured and laid out at a fixed size so that a view holder exists for
        // position 0. Without this, findViewHolderForAdapterPosition could return null and the
        // click could not be made.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the podcast object itself, so its collection name identifies the
        // tapped row.
        assertEquals("City Sounds", started.<Podcast>getParcelableExtra("INTENT_DOMAIN_PODCAST").getCollectionName());

        // A search that matches nothing lists nothing.
        fragment.onQueryTextChange("no such podcast");
        TestSupport.await(() -> list.getAdapter().getItemCount() == 0);
    }
}

/*
 * Plays two radios one after the other so each gets a listen timestamp, then checks the two lists
 * that read those timestamps. These are the second player's recent grid and RecentRadiosActivity,
 * both ordered latest first, where a tap opens the player. Last, each row is removed through its
 * pop-up menu until only the empty view is left.
 */
package com.cylavel.coreradio.ui.recentradios;

import static com.cylavel.coreradio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.domain.Radio;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(BehindCheckRunner.class)
public class RecentRadiosActivityTest {

    /**
     * Reads the radio id from the Radio parcelable carried by the player intent that the tap
     * started.
     */
    private static long openedRadio(android.app.Activity from) {
        return Screens.started(from, RadioPlayerActivity.class).<Radio>getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER").getId();
    }

    @Test
    public void playedRadiosAreListedLatestFirst() throws Exception {
        AppDatabase database = TestSupport.catalogue();
        RadioPlayerActivity player = null;
        // Radio 4 (Evening Rock) is played first and radio 1 (Radio Aurora) second, so radio 1 has
        // the later timestamp.
        for (long id : new long[] {4, 1}) {
            player = Robolectric.buildActivity(RadioPlayerActivity.class, Screens.playerIntent(id)).setup().get();
            player.findViewById(R.id.radio_player_play).performClick();
            // The count of rows with a timestamp grows by one per play: 1 after radio 4, 2 after
            // radio 1.
            long played = id == 4 ? 1 : 2;
            await(() -> TestSupport.count(database, "SELECT COUNT(*) FROM radio_action WHERE timestamp>0") == played);
            // The short sleep keeps the second play from getting the same timestamp as the first,
            // which would leave the latest-first order undefined.
            Thread.sleep(2);
        }
        // The second player's recent grid lists the first radio; a tap there opens it.
        RecyclerView grid = player.findViewById(R.id.radio_player_recent_radios);
        // One item, not two: the grid in the player for radio 1 leaves out radio 1 itself.
        await(() -> grid.getAdapter().getItemCount() == 1);
        Screens.row(grid, "Evening Rock").performClick();
        assertEquals(4, openedRadio(player));

        RecentRadiosActivity activity = Robolectric.buildActivity(RecentRadiosActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recent_radios_recycle_view);
        // Radio Aurora was played last, so it heads the list.
        await(() -> Screens.names(list).equals(Arrays.asList("Radio Aurora", "Evening Rock")));
        Screens.row(list, "Evening Rock").performClick();
        assertEquals(4, openedRadio(activity));
        // Opening a radio from this list also finishes the list activity.
        assertTrue(activity.isFinishing());

        // Choosing menu item 0 on a row removes that radio. Once both are gone, the list is hidden
        // and the empty view is shown.
        Screens.choose(Screens.row(list, "Radio Aurora").findViewById(R.id.radio_pop_menu), 0);
        await(() -> Screens.names(list).equals(Collections.singletonList("Evening Rock")));
        Screens.choose(Screens.row(list, "Evening Rock").findViewById(R.id.radio_pop_menu), 0);
        await(() -> activity.findViewById(R.id.recent_radios_list_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}

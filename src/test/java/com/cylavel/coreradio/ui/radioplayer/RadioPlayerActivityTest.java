/*
 * Drives the radio player screen for radio 2 against the test catalogue and checks what each
 * control does: the favourite toggle's stored flag and icon, the share intent, the sleep-timer and
 * alarm screens it starts, and at the end the favourites page that lists the radio. A click can
 * return before its database write lands, so each check polls with await until the query and the
 * view agree. The steps share one database and one activity, so their order matters: the alarm
 * preference is set only after the first alarm click, and the favourites page is read after the
 * last toggle has left radio 2 a favourite.
 */
package com.cylavel.coreradio.ui.radioplayer;

import static com.cylavel.coreradio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.domain.AlarmRadio;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.alarmclock.AlarmClockActivity;
import com.cylavel.coreradio.ui.home.favorites.FavoriteRadiosFragment;
import com.cylavel.coreradio.ui.sleeptimer.SleepTimerActivity;
import com.cylavel.coreradio.util.AppPreferences;
import com.google.gson.Gson;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(BehindCheckRunner.class)
public class RadioPlayerActivityTest {

    @Test
    public void showsRadioTogglesFavoriteSharesAndOpensEntries() throws Exception {
        AppDatabase database = TestSupport.catalogue();
        // playerIntent(2) picks the radio with id 2, whose name the title is expected to show as
        // Bluebird FM.
        RadioPlayerActivity player = Robolectric.buildActivity(RadioPlayerActivity.class, Screens.playerIntent(2)).setup().get();
        assertEquals("Bluebird FM", ((TextView) player.findViewById(R.id.radio_player_name)).getText().toString());

        // Toggled on, off (which must not count a listen) and on again.
        ImageButton favorite = player.findViewById(R.id.radio_player_favorite);
        for (int expected : new int[] {1, 0, 1}) {
            favorite.performClick();
            int icon = expected == 1 ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off;
            // Both conditions are polled together, so a row written before the icon changes, or
            // the reverse, cannot pass early. Trace: click 1 expects one favourite row and
            // ic_favorite_on, click 2 expects zero rows and ic_favorite_off, click 3 expects one
            // row and ic_favorite_on again.
            await(() -> TestSupport.count(database, "SELECT COUNT(*) FROM radio_action WHERE radio_id=2 AND is_favorite=1") == expected
                    && shadowOf(favorite.getDrawable()).getCreatedFromResId() == icon);
        }
        // The count is checked only after all three clicks, so no toggle in either direction may
        // have raised it.
        assertEquals(0, TestSupport.count(database, "SELECT listen_count FROM radio_action WHERE radio_id=2"));

        player.findViewById(R.id.radio_player_share).performClick();
        // getNextStartedActivity removes the oldest unread started intent, so taking the share
        // intent here keeps it from being seen by the later checks.
        Intent share = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Bluebird FM"));

        player.findViewById(R.id.radio_player_sleep_timer).performClick();
        Screens.started(player, SleepTimerActivity.class);
        // No alarm stored: a new alarm for this radio; one stored: the dialog can open it.
        player.findViewById(R.id.radio_player_alarm).performClick();
        Intent alarm = Screens.started(player, AlarmClockActivity.class);
        // A true INTENT_NEW_ALARM_CLOCK together with radio id 2 asks the alarm screen to create
        // an alarm for this radio rather than edit one.
        assertTrue(alarm.getBooleanExtra("INTENT_NEW_ALARM_CLOCK", false));
        assertEquals(2, alarm.getLongExtra("INTENT_DOMAIN_RADIO_ID", 0));
        // With an alarm saved as JSON in the preferences, the next alarm click shows a dialog
        // instead. Picking its first item is expected to open the alarm screen with radio id 5,
        // the 5 given to this AlarmRadio.
        AppPreferences.INSTANCE.setAlarmJson(player, new Gson().toJson(new AlarmRadio(5, 7, 0, false, null)));
        player.findViewById(R.id.radio_player_alarm).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(5, Screens.started(player, AlarmClockActivity.class).getLongExtra("INTENT_DOMAIN_RADIO_ID", 0));

        // The favourites page is built apart from this activity, so finding Bluebird FM there
        // shows that the last toggle reached the database, not only the player's own state.
        RecyclerView favorites = Screens.page(Screens.favorites(), FavoriteRadiosFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> Screens.names(favorites).equals(Collections.singletonList("Bluebird FM")));
    }
}

/*
 * Exercises the home screen with Robolectric against the seeded catalogue. The tests cover bottom
 * navigation across the four tab fragments and the rating prompt, which is driven by counters in
 * the APPLICATION_RATING preferences. They also cover sorting, searching and opening radios from
 * the list, and the quick play preference that sends the last radio to the media session on
 * launch. Each test builds fresh HomeActivity instances and uses TestSupport.await before
 * asserting. Preferences and the database persist across activities within one test, and the
 * stored sort order and the rating checks rely on that.
 */
package com.cylavel.coreradio.ui.home;

import static com.cylavel.coreradio.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.RatingBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.domain.Radio;
import com.cylavel.coreradio.media.SessionShadows;
import com.cylavel.coreradio.prefs.PlayerStatePrefs;
import com.cylavel.coreradio.ui.Screens;
import com.cylavel.coreradio.ui.home.adapter.RadioListFragment;
import com.cylavel.coreradio.ui.home.favorite.FavoriteTabsFragment;
import com.cylavel.coreradio.ui.home.podcasts.PodcastListFragment;
import com.cylavel.coreradio.ui.home.settings.SettingsFragment;
import com.cylavel.coreradio.ui.radioplayer.RadioPlayerActivity;
import com.cylavel.coreradio.util.IntentFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(BehindCheckRunner.class)
public class HomeActivityTest {

    /**
     * Returns the class of the single visible fragment and fails the test if two are visible at
     * once. A null result means nothing is showing yet, which is why callers wait on it instead of
     * asserting at once.
     */
    private static Class<?> shownTab(HomeActivity activity) {
        Class<?> shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    /**
     * Builds and sets up one more HomeActivity, then returns the latest dialog. If this launch
     * shows no dialog, the previously shown one comes back, and the rating checks compare that by
     * identity.
     */
    private static Dialog launch() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsAndRatingPrompt() {
        TestSupport.catalogue();
        SharedPreferences rating = TestSupport.app().getSharedPreferences("APPLICATION_RATING", Context.MODE_PRIVATE);
        // The open counter is written before the activity is built. With 9 stored, this launch is
        // expected to show the rating dialog.
        rating.edit().putLong("TRACK_APPLICATION_OPEN", 9).commit();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> shownTab(activity) == RadioListFragment.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // The two arrays pair by index. The last pair returns to the radios tab, so the loop also
        // checks going back to the starting tab.
        int[] items = {R.id.navigation_favorites, R.id.navigation_podcasts, R.id.navigation_settings, R.id.navigation_radios};
        Class<?>[] tabs = {FavoriteTabsFragment.class, PodcastListFragment.class, SettingsFragment.class, RadioListFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // The always-true wait is used only to let queued work settle, so the fragment switch
            // has happened before the visible tab is read.
            await(() -> true);
            assertEquals(tabs[i], shownTab(activity));
        }

        // "Not now": no opt-out, no rating stored; the next launch does not ask, a later interval does.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        await(() -> !dialog.isShowing());
        assertFalse(rating.getBoolean("TRACK_DONT_SHOW_AGAIN", false) || rating.getBoolean("TRACK_RATE_APPLICATION", false));
        // assertSame proves this launch showed no new dialog, because the latest dialog is still
        // the one dismissed above.
        assertSame(dialog, launch());
        // With the counter raised to 19, the next launch must show a new dialog object that is
        // showing.
        rating.edit().putLong("TRACK_APPLICATION_OPEN", 19).commit();
        Dialog again = launch();
        assertTrue(again != dialog && again.isShowing());

        // Three stars or more store the rating and open the store listing, in a browser where no store app is installed.
        shadowOf(TestSupport.app()).checkActivities(true);
        Intent listing = IntentFactory.INSTANCE.rateAppIntent(TestSupport.app());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(TestSupport.app().getPackageManager()).addResolveInfoForIntent(listing, browser);
        // Setting four stars on the bar alone triggers the rating path, with no button press. The
        // started activity must carry the same data URI as the listing intent.
        again.<RatingBar>findViewById(R.id.dialog_rating_bar).setRating(4);
        assertEquals(listing.getData(), shadowOf(TestSupport.app()).getNextStartedActivity().getData());
        assertTrue(rating.getBoolean("TRACK_RATE_APPLICATION", false));
    }

    /**
     * Clicks the sort action in the options menu, picks the list entry at the given position and
     * waits for the dialog to close. The test expects position 1 to give A to Z and position 2 to
     * give Z to A.
     */
    private static void sortBy(HomeActivity activity, int option) {
        shadowOf(activity).clickMenuItem(R.id.action_order_list);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        await(() -> !dialog.isShowing());
    }

    @Test
    public void radioListSortsSearchesAndOpensPlayer() {
        TestSupport.catalogue();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_radios);
        // Before any sort choice, the list is expected in this fixed order, which is neither
        // alphabetical nor reversed.
        List<String> top = Arrays.asList("Radio Aurora", "Bluebird FM", "City News", "Evening Rock", "Hilltop Hits", "Morning Talk");
        await(() -> Screens.names(list).equals(top));

        List<String> aToZ = Arrays.asList("Bluebird FM", "City News", "Evening Rock", "Hilltop Hits", "Morning Talk", "Radio Aurora");
        List<String> zToA = new ArrayList<>(aToZ);
        Collections.reverse(zToA);
        sortBy(activity, 1);
        await(() -> Screens.names(list).equals(aToZ));
        sortBy(activity, 2);
        await(() -> Screens.names(list).equals(zToA));
        // The choice is stored: the next launch lists Z to A.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(() -> Screens.names(next.findViewById(R.id.recycler_view_radios)).equals(zToA));

        // The search runs on the first activity. "ING" matches "Morning" and "Evening" although
        // they are lower case, so the match ignores case. The results come Z to A, so the stored
        // sort also applies to filtered rows.
        Screens.search(activity, "ING");
        await(() -> Screens.names(list).equals(Arrays.asList("Morning Talk", "Evening Rock")));
        Screens.row(list, "Morning Talk").performClick();
        // The player receives the radio as a parcelable extra under this key. The title check
        // proves that the tapped radio was passed, not just any radio.
        Radio radio = Screens.started(activity, RadioPlayerActivity.class).getParcelableExtra("INTENT_DOMAIN_RADIO_PLAYER");
        assertEquals("Morning Talk", radio.getTitle());

        // A catalogue with no radios left empties the list.
        AppDatabase database = TestSupport.database();
        // The rows are deleted with raw SQL outside the DAOs. refreshVersionsAsync makes Room's
        // invalidation tracker notice the change, so the observed query runs again and the list
        // empties.
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM radio");
        database.getInvalidationTracker().refreshVersionsAsync();
        await(() -> Screens.names(list).isEmpty());
    }

    /** Quick play off: opening home plays nothing; on: the last radio goes to the media session (its error path here). */
    @Test
    @Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class, SessionShadows.Transport.class})
    public void quickPlayPlaysTheLastRadioOnOpening() {
        App app = TestSupport.app();
        AppDatabase database = TestSupport.catalogue();
        SessionShadows.connection();
        // Radio 2 is stored as the last played item of type RADIO, which both the mini player and
        // quick play are expected to use.
        PlayerStatePrefs.INSTANCE.setPlayerStateId(app, 2);
        PlayerStatePrefs.INSTANCE.setPlayerStateType(app, "RADIO");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With quick play not yet enabled, the mini player still shows the stored radio. The
        // absent toast shows that nothing tried to play.
        await(() -> home.findViewById(R.id.mini_player).getVisibility() == View.VISIBLE);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_quick_play", true).commit();
        // Only this second launch sees quick play on. Under the session shadows, playback takes
        // its error path, so the loading error toast is the sign that play was attempted.
        Robolectric.buildActivity(HomeActivity.class).setup();
        await(() -> app.getString(R.string.message_error_loading_radio).equals(ShadowToast.getTextOfLatestToast()));
        // The count is exactly 1 after both launches: the failed play still records a listen,
        // while the first launch recorded none.
        assertEquals(1, TestSupport.count(database, "SELECT listen_count FROM radio_action WHERE radio_id=2"));
    }
}

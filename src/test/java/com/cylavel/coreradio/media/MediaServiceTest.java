/*
 * Tests the app's MediaService through the runner's service instance and the session shadows. The
 * first test checks which browser root id the service returns for each caller package. The second
 * follows a play request for a radio with no stream from the home screen's mini player, through
 * the media browser connection, to an error toast and a stopped playback state. It saves the
 * player-state prefs before the activity starts, so the mini player has a radio to show.
 */
package com.cylavel.coreradio.media;

import static org.junit.Assert.assertEquals;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.prefs.PlayerStatePrefs;
import com.cylavel.coreradio.service.MediaService;
import com.cylavel.coreradio.ui.home.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(BehindCheckRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class, SessionShadows.Transport.class})
public class MediaServiceTest {

    @Test
    public void browserRootOnlyForTheAppItself() {
        MediaService service = BehindCheckRunner.mediaService;
        // Only the app's own package gets the browsable root; any other package gets the empty
        // root id.
        assertEquals("__ROOT__", service.onGetRoot(TestSupport.app().getPackageName(), 0, null).getRootId());
        assertEquals("__EMPTY_ROOT__", service.onGetRoot("org.example.unknown", 0, null).getRootId());
    }

    /** A radio has no stream address here: playing it from the mini player ends in the service's error path. */
    @Test
    public void radioWithoutStreamEndsInErrorToastAndStop() {
        MediaBrowserManager connection = SessionShadows.connection();
        App app = TestSupport.app();
        // Reads the lowest radio id in the catalogue database, so the saved player state points at
        // a real row.
        long radioId = TestSupport.count(TestSupport.catalogue(), "SELECT id FROM radio ORDER BY id LIMIT 1");
        PlayerStatePrefs.INSTANCE.setPlayerStateId(app, radioId);
        PlayerStatePrefs.INSTANCE.setPlayerStateType(app, "RADIO");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting until the mini player is visible means the saved radio has loaded before its
        // play button is clicked.
        TestSupport.await(() -> home.findViewById(R.id.mini_player).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.mini_player_play).performClick();
        TestSupport.await(() -> app.getString(R.string.message_error_loading_radio).equals(ShadowToast.getTextOfLatestToast()));
        // The stopped state reaches the controller because the session shadow forwards
        // setPlaybackState to it; the toast alone does not show that the session ended.
        TestSupport.await(() -> connection.getPlaybackStateLiveData().getValue().getState() == PlaybackStateCompat.STATE_STOPPED);
    }
}

/*
 * Drives podcast episode playback end to end under Robolectric. An episode is chosen in the
 * podcast details list, its player screen starts playback through the media service, and the tests
 * follow the session's playback state through pause, resume, seek, stop, audio focus, noisy
 * broadcasts and network loss. setUp serves files over a MockWebServer and registers a raw-audio
 * decoder that copies input to output. RealTimeAudioTrack caps the reported playback head at the
 * elapsed test-clock time, so a position read after pausing depends on how long playback ran.
 * tearDown stops playback and drains the main looper before the server shuts down.
 */
package com.cylavel.coreradio.media;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.SystemClock;
import android.media.MediaFormat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.cylavel.coreradio.App;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.domain.Podcast;
import com.cylavel.coreradio.service.MediaItemFactory;
import com.cylavel.coreradio.ui.podcastdetails.PodcastDetailsActivity;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity;
import com.cylavel.coreradio.util.IntentFactory;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(BehindCheckRunner.class)
@Config(shadows = {SessionShadows.Session.class, SessionShadows.Controller.class, SessionShadows.Transport.class,
        PodcastPlaybackTest.RealTimeAudioTrack.class})
public class PodcastPlaybackTest {

    /** Robolectric's AudioTrack plays what it is given at once; this one plays it at its sample rate on the test clock. */
    @Implements(AudioTrack.class)
    public static class RealTimeAudioTrack extends ShadowAudioTrack {
        @RealObject AudioTrack track;
        /**
         * Milliseconds played in finished play spans; startedAt is the uptime at which the current
         * span began, or -1 while not playing.
         */
        private long playedMs;
        private long startedAt = -1;

        @Override
        @Implementation
        protected void play() {
            super.play();
            // Each play opens a new span, timed by the test clock's uptime.
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void pause() {
            // Runs AudioTrack's own pause through the @Direct reflector, then closes the open
            // span; the guard keeps a pause with no prior play from adding a span measured from
            // -1.
            reflector(TrackReflector.class, track).pause();
            if (startedAt >= 0) playedMs += SystemClock.uptimeMillis() - startedAt;
            startedAt = -1;
        }

        @Override
        @Implementation
        protected int getPlaybackHeadPosition() {
            // Adds the open span, if any, to the finished spans.
            long ms = playedMs + (startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0);
            // The head is the lesser of the base shadow's position and the frames the sample rate
            // allows for the elapsed time: at 44100 Hz after 200 ms, at most 44100 * 200 / 1000 =
            // 8820 frames. Multiplying before dividing keeps short spans from truncating to zero.
            return (int) Math.min(super.getPlaybackHeadPosition(), ms * track.getSampleRate() / 1000);
        }
    }

    // @Direct reaches AudioTrack's real pause, bypassing the shadow's own pause, which would
    // otherwise call itself.
    @ForType(AudioTrack.class)
    interface TrackReflector {
        @Direct
        void pause();
    }

    private MockWebServer server;
    private MediaBrowserManager connection;

    /** Serves the stub server's feeds and episode audio on the app's port; a pass-through raw PCM decoder. */
    @Before
    public void setUp() throws Exception {
        // Every request path is answered with the matching file from TestSupport; an IOException
        // reading it becomes a 404 instead of escaping the dispatcher.
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    return TestSupport.stubFile(request.getPath());
                } catch (IOException e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        MediaFormat raw = new MediaFormat();
        raw.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
        // Registers a non-encoder codec that advertises raw audio, so codec selection finds a
        // decoder for that format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(raw).setIsEncoder(false).build()).build());
        // Input and output buffers are 16384 bytes each, and every input buffer is copied
        // unchanged to the output.
        ShadowMediaCodec.addDecoder("test.raw.decoder", new ShadowMediaCodec.CodecConfig(16_384, 16_384, (in, out) -> out.put(in)));
        // Connecting here means every test starts with working transport controls and LiveData.
        connection = SessionShadows.connection();
        TestSupport.catalogue();
    }

    @After
    public void tearDown() throws IOException {
        // The shadows post stop to the session's handler, so the main looper is idled to run it
        // before the server goes away.
        connection.getTransportControls().stop();
        shadowOf(getMainLooper()).idle();
        server.shutdown();
    }

    /** Lets time pass (ExoPlayer's threads run on the clock) until the condition holds. */
    private static void until(BooleanSupplier condition) {
        // Bounded by 10 s of wall time. Each round advances the paused main looper by 10 ms and
        // also sleeps 10 ms of real time, because the condition depends on work done off the main
        // thread as well as on posted main-thread tasks.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in time");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private PlaybackStateCompat playback() {
        // Callers rely on the connection having already delivered a state.
        return connection.getPlaybackStateLiveData().getValue();
    }

    private static PodcastDetailsActivity details() {
        // Podcast 1 is built directly, and the details screen is opened from it through the app's
        // intent factory.
        Podcast morning = new Podcast(1, "Morning Notes", "", "", "Nowhere Radio", "", "");
        PodcastDetailsActivity details = Robolectric.buildActivity(PodcastDetailsActivity.class,
                IntentFactory.INSTANCE.podcastDetailsIntent(TestSupport.app(), morning)).setup().get();
        // Moves the pager to page 1; play() then waits until an EpisodeListFragment with a view
        // exists.
        details.<ViewPager>findViewById(R.id.podcast_details_view_pager).setCurrentItem(1);
        return details;
    }

    private static RecyclerView episodes(PodcastDetailsActivity details) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            // Only a fragment that has a view counts; until one exists this returns null, which
            // play() treats as not ready.
            if (f instanceof EpisodeListFragment && f.getView() != null) return f.requireView().findViewById(R.id.recycler_view_episodes);
        }
        return null;
    }

    /** Opens the newest episode's player from the podcast's episode list and presses play. */
    private PodcastPlayerActivity play() {
        PodcastDetailsActivity details = details();
        // Three rows are expected from the served feed; waiting on the count ensures the list is
        // filled before it is laid out.
        TestSupport.await(() -> episodes(details) != null && episodes(details).getAdapter().getItemCount() == 3);
        RecyclerView list = episodes(details);
        // A RecyclerView creates view holders only when laid out, so it is measured and laid out
        // at a fixed 1080x1920 before row 0 is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The click makes the details screen start the player, and that started intent is used to
        // build the player activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        PodcastPlayerActivity player = Robolectric.buildActivity(PodcastPlayerActivity.class, intent).setup().get();
        player.findViewById(R.id.podcast_player_play).performClick();
        // Returns only once the session reports playing, so callers start from a running episode.
        awaitState(PlaybackStateCompat.STATE_PLAYING);
        return player;
    }

    /** Lets this much test-clock time pass while playing. */
    private static void playFor(long ms) {
        // Measured in SystemClock uptime, which until() advances 10 ms per round, so ms = 200
        // takes about 20 rounds.
        long end = SystemClock.uptimeMillis() + ms;
        until(() -> SystemClock.uptimeMillis() >= end);
    }

    private void awaitState(int state) {
        until(() -> playback().getState() == state);
    }

    @Test
    public void episodePlaysPausesResumesSeeksAndShowsInMiniPlayer() {
        PodcastPlayerActivity player = play();
        MediaMetadataCompat metadata = connection.getMetadataLiveData().getValue();
        // The metadata reached this controller through the session shadow's setMetadata
        // forwarding.
        assertEquals("Episode 3: A440", metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        long id = TestSupport.count(TestSupport.database(), "SELECT id FROM episode WHERE title=?", "Episode 3: A440");
        // The media id is the episode's database row id as a string.
        assertEquals(String.valueOf(id), metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        NotificationManager notifications = TestSupport.app().getSystemService(NotificationManager.class);
        // While playing, the notification the service posted under this id has pause as its first
        // action.
        Notification notification = shadowOf(notifications).getNotification(45879);
        assertEquals(TestSupport.app().getString(R.string.pause), notification.actions[0].title.toString());
        assertEquals(TestSupport.app().getString(R.string.pause), player.<TextView>findViewById(R.id.podcast_player_play_label).getText().toString());

        // About 200 ms of clock time at the capped head gives a paused position above 0 and well
        // under 1000 ms.
        playFor(200);
        View button = player.findViewById(R.id.podcast_player_play);
        button.performClick();
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        long position = playback().getPosition();
        assertTrue(position > 0 && position < 1000);
        // Paused, the service stays started, so it outlives its clients and can resume.
        ShadowService service = shadowOf(BehindCheckRunner.mediaService);
        assertFalse(service.isStoppedBySelf());
        // Time that passes while paused must not advance the position: after resuming, it is at or
        // after the paused position and less than 500 ms past it.
        playFor(500);
        button.performClick();
        awaitState(PlaybackStateCompat.STATE_PLAYING);
        assertTrue(playback().getPosition() >= position && playback().getPosition() < position + 500);

        // The seek is posted to the session's handler. After 100 ms more play and a pause, the
        // position must fall between 1000 and 1500.
        connection.getTransportControls().seekTo(1000);
        playFor(100);
        button.performClick();
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        assertTrue(playback().getPosition() >= 1000 && playback().getPosition() < 1500);

        // A new details screen shows the mini player for the episode that is still loaded while
        // paused.
        PodcastDetailsActivity details = details();
        until(() -> details.findViewById(R.id.mini_player).getVisibility() == View.VISIBLE);
        assertEquals("Episode 3: A440", details.<TextView>findViewById(R.id.mini_player_title).getText().toString());

        // Stopped while playing and the episode sent again at once: the service is back in the foreground.
        button.performClick();
        awaitState(PlaybackStateCompat.STATE_PLAYING);
        Bundle item = new Bundle();
        item.putParcelable("INTENT_MEDIA_ITEM", MediaItemFactory.INSTANCE.createEpisodeItem(player,
                player.getIntent().getParcelableExtra("INTENT_DOMAIN_EPISODE")));
        // Both commands are posted to the same session handler in this order, so the prepare runs
        // after the stop; idling runs both. The same Bundle object is handed to the callback.
        connection.getTransportControls().stop();
        connection.getTransportControls().sendCustomAction("PREPARE_ACTION", item);
        shadowOf(getMainLooper()).idle();
        awaitState(PlaybackStateCompat.STATE_PLAYING);
        assertFalse(service.isForegroundStopped());
    }

    @Test
    public void focusLossUnpluggedHeadphonesAndLostNetworkPauseAndResume() {
        play();
        App app = TestSupport.app();
        // The listener is the one the service passed in its last focus request, and calling it
        // directly delivers focus changes as the system would.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        awaitState(PlaybackStateCompat.STATE_PLAYING);

        // commit() writes synchronously, so the noisy broadcast is handled with the preference
        // already off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_unplug_headphones", false).commit();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // Gives 50 ms for a pause to take effect before checking that none did.
        playFor(50);
        assertEquals(PlaybackStateCompat.STATE_PLAYING, playback().getState());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("preference_unplug_headphones", true).commit();
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        // After a pause caused by the noisy broadcast, playback resumes only on an explicit play
        // command.
        connection.getTransportControls().play();
        awaitState(PlaybackStateCompat.STATE_PLAYING);

        // Every registered network callback is told of a loss and then of availability; playback
        // must pause, then resume.
        Network network = ShadowNetwork.newInstance(1);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onLost(network);
        }
        awaitState(PlaybackStateCompat.STATE_PAUSED);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        awaitState(PlaybackStateCompat.STATE_PLAYING);
    }
}

/*
 * Runs the podcast details screen against a MockWebServer that serves feed files and counts every
 * feed request by path, so tests can tell whether an open went to the network. Per-test sets mark
 * a feed path as missing or malformed, and cityFeed replaces the city feed with inline XML. Each
 * test opens the screen through the app's own intent, moves the pager to the episodes tab and
 * reads the NativeAdAdapter's items. The tests cover newest-first ordering, storage and the
 * refetch interval, which is stepped with ShadowSystemClock. They also cover the error views, the
 * item conversion rules, favourites and sharing, and the chain from an episode row to its details
 * screen.
 */
package com.cylavel.coreradio.ui.podcastdetails;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.R;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.entity.PodcastEntity;
import com.cylavel.coreradio.domain.Episode;
import com.cylavel.coreradio.domain.Podcast;
import com.cylavel.coreradio.ui.common.nativead.NativeAdAdapter;
import com.cylavel.coreradio.ui.episodedetails.EpisodeDetailsActivity;
import com.cylavel.coreradio.ui.home.HomeActivity;
import com.cylavel.coreradio.ui.home.podcast.FavoritePodcastFragment;
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment;
import com.cylavel.coreradio.ui.podcastplayer.PodcastPlayerActivity;
import com.cylavel.coreradio.util.IntentFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(BehindCheckRunner.class)
public class PodcastDetailsActivityTest {

    /**
     * Ids 1 and 2 are the podcast ids that the SQL checks below use. Only the title and one other
     * text field are filled; the rest are empty.
     */
    private static final Podcast MORNING = new Podcast(1, "Morning Notes", "", "", "Nowhere Radio", "", "");
    private static final Podcast CITY = new Podcast(2, "City Sounds", "", "", "Nowhere Radio", "", "");

    private MockWebServer server;
    /**
     * The dispatcher runs on the server's threads while the test reads on its own thread, hence
     * the concurrent map and sets and the volatile cityFeed.
     */
    private final Map<String, AtomicInteger> feedRequests = new ConcurrentHashMap<>();
    /**
     * Paths in missing answer 404, and paths in malformed answer an HTML page. missing is checked
     * first, so a path in both gets 404.
     */
    private final Set<String> missing = ConcurrentHashMap.newKeySet();
    private final Set<String> malformed = ConcurrentHashMap.newKeySet();
    /**
     * When set, any feed path containing "city" gets this body instead of the stub file.
     */
    private volatile String cityFeed;

    /** Serves the stub server's feed files on the app's fixed port; other paths (the sync API) get 404. */
    @Before
    public void serveFeeds() throws Exception {
        Dispatcher feeds = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Requests outside /feeds/ get 404 before counting, so the counters only ever
                // reflect feed downloads.
                if (!path.startsWith("/feeds/")) {
                    return new MockResponse().setResponseCode(404);
                }
                // The request is counted before the response is chosen, so 404 and malformed
                // answers count as fetches too. The error test's total of 3 relies on this.
                feedRequests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
                try {
                    return missing.contains(path) ? new MockResponse().setResponseCode(404)
                            : malformed.contains(path) ? new MockResponse().setBody("<html>not a feed</html>")
                            : cityFeed != null && path.contains("city") ? new MockResponse().setBody(cityFeed)
                            : TestSupport.stubFile(path);
                } catch (IOException e) {
                    // A stub file that cannot be read becomes a 500 response rather than an
                    // exception on the server thread.
                    return new MockResponse().setResponseCode(500);
                }
            }
        };
        // The server starts before the catalogue is seeded and is shut down after each test, so
        // the next test can serve on the same port.
        server = TestSupport.serve(feeds);
        TestSupport.catalogue();
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Reads the count for /feeds/<name>.xml. A feed that was never requested reads 0 through a
     * throwaway counter that is never stored.
     */
    private int fetches(String feed) {
        return feedRequests.getOrDefault("/feeds/" + feed + ".xml", new AtomicInteger()).get();
    }

    /**
     * Builds the activity from the app's details intent and selects page 1, the episodes tab.
     * Idling the looper lets that tab's fragment be created before the helpers look for it.
     */
    private static ActivityController<PodcastDetailsActivity> open(Podcast podcast) {
        ActivityController<PodcastDetailsActivity> controller = Robolectric.buildActivity(
                PodcastDetailsActivity.class, IntentFactory.INSTANCE.podcastDetailsIntent(TestSupport.app(), podcast)).setup();
        controller.get().<ViewPager>findViewById(R.id.podcast_details_view_pager).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns the root view of the attached EpisodeListFragment, or fails the test if the episodes
     * tab has not been created.
     */
    private static View episodesView(PodcastDetailsActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof EpisodeListFragment) return f.requireView();
        }
        throw new AssertionError("no episodes tab");
    }

    private static RecyclerView episodeList(PodcastDetailsActivity activity) {
        return episodesView(activity).findViewById(R.id.recycler_view_episodes);
    }

    /**
     * Indexes the adapter's full item list. The cast to Episode assumes that no other kind of item
     * sits at that position.
     */
    private static Episode episode(PodcastDetailsActivity activity, int index) {
        return (Episode) ((NativeAdAdapter) episodeList(activity).getAdapter()).getAllItems().get(index);
    }

    /**
     * Keeps waiting until the list is visible and holds exactly count items, so an error view or a
     * partly filled list does not end the wait.
     */
    private static void awaitEpisodes(PodcastDetailsActivity activity, int count) {
        TestSupport.await(() -> episodeList(activity).getVisibility() == View.VISIBLE
                && episodeList(activity).getAdapter().getItemCount() == count);
    }

    /** Lets a request that an open might still make arrive before the count is read. */
    private static void settle() {
        // Without this wait, an unchanged fetch count could pass only because a second request had
        // not yet reached the server.
        long end = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void episodesAreFetchedNewestFirstStoredAndRefetchedAfter30MinutesKeepingStoredOnError() {
        ActivityController<PodcastDetailsActivity> first = open(MORNING);
        // The first open fetches once, stores three episodes for podcast 1 and lists them newest
        // first, Episode 3 down to Episode 1.
        awaitEpisodes(first.get(), 3);
        assertEquals("Episode 3: A440", episode(first.get(), 0).getTitle());
        assertEquals("Episode 2: E660", episode(first.get(), 1).getTitle());
        assertEquals("Episode 1: Welcome", episode(first.get(), 2).getTitle());
        assertEquals(3, TestSupport.count(TestSupport.database(), "SELECT COUNT(*) FROM episode WHERE podcast_id=?", 1));
        assertEquals(1, fetches("morning-notes"));
        TestSupport.await(() -> first.get().<TextView>findViewById(R.id.podcast_description).getText().toString()
                .equals("Short notes to start the day, served by the local stub server."));
        first.pause().stop().destroy();

        // After 29 minutes the stored episodes still count as fresh. The screen shows 3 items and
        // the fetch count stays at 1 even after settle.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
        ActivityController<PodcastDetailsActivity> second = open(MORNING);
        awaitEpisodes(second.get(), 3);
        settle();
        assertEquals(1, fetches("morning-notes"));
        second.pause().stop().destroy();

        // Two more minutes make 31 since the first fetch, which passes 30, so this open fetches
        // again while the feed now answers 404.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        missing.add("/feeds/morning-notes.xml");
        PodcastDetailsActivity third = open(MORNING).get();
        TestSupport.await(() -> fetches("morning-notes") == 2);
        settle();
        // The failed refetch leaves the three stored episodes on screen, and the error title stays
        // hidden.
        assertEquals(3, episodeList(third).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, episodeList(third).getVisibility());
        assertEquals(View.GONE, episodesView(third).findViewById(R.id.error_title).getVisibility());
    }

    @Test
    public void failedFeedShowsErrorAndNextOpenFetchesAgain() {
        // With nothing stored yet, a 404 on the first open shows the error title and hides the
        // list.
        missing.add("/feeds/city-sounds.xml");
        ActivityController<PodcastDetailsActivity> first = open(CITY);
        TestSupport.await(() -> episodesView(first.get()).findViewById(R.id.error_title).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, episodeList(first.get()).getVisibility());
        first.pause().stop().destroy();

        missing.clear();
        // The HTML body is expected to show the error subtitle.
        malformed.add("/feeds/city-sounds.xml");
        ActivityController<PodcastDetailsActivity> second = open(CITY);
        TestSupport.await(() -> episodesView(second.get()).findViewById(R.id.error_sub_title).getVisibility() == View.VISIBLE);
        second.pause().stop().destroy();

        malformed.clear();
        ActivityController<PodcastDetailsActivity> third = open(CITY);
        // The feed now serves normally, so the third open shows 2 episodes. A total of 3 fetches
        // proves that neither failure stopped the next open from fetching.
        awaitEpisodes(third.get(), 2);
        assertEquals(3, fetches("city-sounds"));
    }

    /**
     * Builds one RSS item from a title, a pubDate and any extra raw XML placed after them.
     */
    private static String item(String title, String date, String extra) {
        return "<item><title>" + title + "</title><pubDate>" + date + "</pubDate>" + extra + "</item>";
    }

    @Test
    public void feedItemsAreConvertedByTheirRulesAndRefetchKeepsOneRowEach() {
        // The three items test the conversion rules. "No audio" has no enclosure and is dropped
        // although it has the latest pubDate, so "Long" comes first because ordering follows
        // pubDate, not feed order. Its missing description becomes "", and 3725 seconds become
        // 01:02:05 (3600 + 120 + 5), while 45 is kept as "45".
        String enclosure = "<enclosure url=\"http://localhost:8321/audio/tone-440.wav\"/>";
        cityFeed = "<rss xmlns:itunes=\"http://www.itunes.com/dtds/podcast-1.0.dtd\"><channel>"
                + "<description><![CDATA[d <a href=\"http://localhost:8321/about\">About</a>]]></description>"
                + item("Short", "Mon, 01 Jan 2024 07:00:00 GMT", enclosure + "<description>s</description><itunes:duration>45</itunes:duration>")
                + item("No audio", "Wed, 03 Jan 2024 07:00:00 GMT", "<guid>n</guid><description>x</description>")
                + item("Long", "Tue, 02 Jan 2024 07:00:00 GMT", enclosure + "<guid>l</guid><itunes:duration>3725</itunes:duration>")
                + "</channel></rss>";
        ActivityController<PodcastDetailsActivity> first = open(CITY);
        awaitEpisodes(first.get(), 2);
        Episode newest = episode(first.get(), 0);
        assertEquals("Long", newest.getTitle());
        assertEquals("", newest.getDescription());
        assertEquals("01:02:05", newest.getDuration());
        assertEquals("45", episode(first.get(), 1).getDuration());
        // The description's own anchor stays a link beside the ones Linkify finds.
        TextView description = first.get().findViewById(R.id.podcast_description);
        // The channel description is rendered from its HTML, so the anchor tag leaves only its
        // text, "d About".
        TestSupport.await(() -> description.getText().toString().equals("d About"));
        URLSpan[] links = ((Spanned) description.getText()).getSpans(0, description.length(), URLSpan.class);
        // Exactly one URLSpan exists, and it points at the anchor's own href.
        assertEquals(1, links.length);
        assertEquals("http://localhost:8321/about", links[0].getURL());
        first.pause().stop().destroy();

        // 31 minutes passes the refetch interval, so a second fetch is awaited. The episode count
        // for podcast 2 staying at 2 shows that refetched items add no duplicate rows.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        open(CITY);
        TestSupport.await(() -> fetches("city-sounds") == 2);
        settle();
        assertEquals(2, TestSupport.count(TestSupport.database(), "SELECT COUNT(*) FROM episode WHERE podcast_id=?", 2));
    }

    @Test
    public void favouriteToggleListsAndUnlistsPodcastInFavouritesTabAndShareSendsIt() {
        PodcastDetailsActivity details = open(MORNING).get();
        // The favourite state is read straight from podcast_action. The toggle's write is awaited
        // instead of being checked at once.
        String favourite = "SELECT COUNT(*) FROM podcast_action WHERE podcast_id=1 AND is_favorite=1";
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        TestSupport.await(() -> TestSupport.count(TestSupport.database(), favourite) == 1);
        Toolbar bar = details.findViewById(R.id.action_bar);
        // After the favourite is added, the same menu item's title switches to the remove text.
        assertEquals(details.getString(R.string.menu_remove_favorites), bar.getMenu().findItem(R.id.action_favorite).getTitle().toString());

        // A separate HomeActivity opens the favourites tab and then its second page. The looper is
        // idled after each change before the child fragments are searched.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.<BottomNavigationView>findViewById(R.id.bottom_navigation).setSelectedItemId(R.id.navigation_favorites);
        shadowOf(getMainLooper()).idle();
        home.<ViewPager>findViewById(R.id.favorite_view_pager).setCurrentItem(1);
        shadowOf(getMainLooper()).idle();
        FavoritePodcastFragment favourites = null;
        // The podcast page is a child of the "favorites" fragment, so it is searched in that
        // fragment's child manager. If it is missing, favourites stays null and the next line
        // throws.
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("favorites").getChildFragmentManager().getFragments()) {
            if (f instanceof FavoritePodcastFragment) favourites = (FavoritePodcastFragment) f;
        }
        RecyclerView list = favourites.requireView().findViewById(R.id.recycler_view);
        TestSupport.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("Morning Notes", ((PodcastEntity) ((NativeAdAdapter) list.getAdapter()).getAllItems().get(0)).getCollectionName());

        // The favourite is toggled off on the details screen while the home screen stays alive, so
        // the favourites page must empty through the database change alone.
        shadowOf(details).clickMenuItem(R.id.action_favorite);
        View empty = favourites.requireView().findViewById(R.id.empty_message);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, TestSupport.count(TestSupport.database(), favourite));

        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the presence of the title is checked, so the rest of the shared text may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Morning Notes"));
    }

    @Test
    public void episodeDetailsShowTitleDateAndDescription() {
        PodcastDetailsActivity details = open(MORNING).get();
        awaitEpisodes(details, 3);
        RecyclerView list = episodeList(details);
        // A manual measure and layout creates the first view holder, so its row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is the newest episode, "Episode 3: A440", so the player and details screens
        // below receive that episode.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent playerIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(PodcastPlayerActivity.class.getName(), playerIntent.getComponent().getClassName());

        // Each screen is built from the intent the previous one started, so the episode extra
        // follows the real chain from list to player to details.
        PodcastPlayerActivity player = Robolectric.buildActivity(PodcastPlayerActivity.class, playerIntent).setup().get();
        player.findViewById(R.id.podcast_player_info).performClick();
        Intent detailsIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(EpisodeDetailsActivity.class.getName(), detailsIntent.getComponent().getClassName());

        EpisodeDetailsActivity episode = Robolectric.buildActivity(EpisodeDetailsActivity.class, detailsIntent).setup().get();
        Episode shown = detailsIntent.getParcelableExtra("INTENT_DOMAIN_EPISODE");
        // The pubDate is compared as epoch milliseconds, which keeps this check independent of the
        // time zone. The shown date is compared against the same pattern formatted in the default
        // locale.
        assertEquals(1704265200000L, shown.getPubDate().getTime());
        assertEquals("Episode 3: A440", episode.<TextView>findViewById(R.id.episode_details_title).getText().toString());
        assertEquals(new java.text.SimpleDateFormat("MMM dd yyyy", java.util.Locale.getDefault()).format(shown.getPubDate()),
                episode.<TextView>findViewById(R.id.episode_details_date).getText().toString());
        // trim removes whitespace around the description before it is compared.
        assertEquals("One and a half seconds of an A at 440 Hz.",
                episode.<TextView>findViewById(R.id.episode_details_description).getText().toString().trim());
    }
}

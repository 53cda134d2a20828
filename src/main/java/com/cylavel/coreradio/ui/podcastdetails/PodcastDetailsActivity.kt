/*
 * Shows one podcast: its name as the screen title, its artwork, and a two-page pager whose tabs
 * take their labels from the adapter's page titles. The menu holds a favourite item and a share
 * item. Favourite state is read and toggled through PodcastDetailsViewModel in coroutines on the
 * main thread, which write the result into the menu item's title. That write only lands once the
 * menu exists. All coroutines share one Job that onDestroy() cancels.
 */
package com.cylavel.coreradio.ui.podcastdetails

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.cylavel.coreradio.App
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.R
import com.cylavel.coreradio.StringResourceIds
import com.cylavel.coreradio.domain.Podcast
import com.cylavel.coreradio.ui.miniplayer.MiniPlayerActivity
import com.cylavel.coreradio.ui.podcastdetails.episodes.EpisodeListFragment
import com.cylavel.coreradio.ui.podcastdetails.view.PodcastDetailsFragment
import com.cylavel.coreradio.util.IntentFactory
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The podcast from "INTENT_DOMAIN_PODCAST" with a details tab and an episodes tab. The pager keeps
 * both pages, because only the episodes page fetches the feed that fills the description.
 */
class PodcastDetailsActivity : MiniPlayerActivity() {

    @Inject
    lateinit var detailsViewModelFactory: PodcastDetailsViewModel.Factory

    /**
     * One Job for every coroutine this screen starts, so that onDestroy() can cancel them all;
     * Dispatchers.Main lets them touch the menu directly.
     */
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var viewModel: PodcastDetailsViewModel? = null
    /**
     * Null until onCreateOptionsMenu() runs; showFavorite() does nothing before then.
     */
    private var favoriteItem: MenuItem? = null
    private lateinit var podcast: Podcast

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as App).appComponent?.injectPodcastDetailsActivity(this)
        // The injection just above runs before this call, so the factory is already set when
        // anything inside super.onCreate() runs.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_podcast_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Throws when the extra is missing, so every caller must put a Podcast under this key.
        podcast = intent.getParcelableExtra("INTENT_DOMAIN_PODCAST")!!
        title = podcast.collectionName
        viewModel = ViewModelProvider(this, detailsViewModelFactory).get(PodcastDetailsViewModel::class.java)

        val imageView = findViewById<ImageView>(R.id.podcast_details_image)
        Glide.with(this).load(podcast.artworkUrl100).placeholder(R.drawable.ic_placeholder_podcast).into(imageView)

        val viewPager = findViewById<ViewPager>(R.id.podcast_details_view_pager)
        // Only the page on screen is resumed; the other is held at started. getItem() runs only
        // when the fragment manager has no fragment for a position, so after recreation the
        // restored fragments are reused rather than rebuilt.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2

            override fun getItem(position: Int): Fragment =
                if (position == 1) EpisodeListFragment.newInstance(podcast) else PodcastDetailsFragment.newInstance(podcast.id)

            override fun getPageTitle(position: Int): CharSequence =
                getString(if (position == 1) StringResourceIds.label_episodes else StringResourceIds.label_details)
        }
        findViewById<TabLayout>(R.id.podcast_details_tab_layout).setupWithViewPager(viewPager)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuRes.menu_activity_podcast_details, menu)
        favoriteItem = menu.findItem(R.id.action_favorite)
        // favoriteItem is set on the line above so that showFavorite() can write the title once
        // isSubscribed() returns; with no view model nothing is shown.
        scope.launch { viewModel?.let { showFavorite(it.isSubscribed(podcast.id)) } }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_favorite -> scope.launch {
                // isFavorite toggles the subscription and returns the new state.
                val favorite = viewModel?.toggleFavorite(podcast.id) ?: return@launch
                // Analytics follows the new state: true logs an add, false a removal. A missing
                // view model returns before logging or redrawing.
                if (favorite) firebaseManager.logPodcastAddToFavorite(podcast.collectionName)
                else firebaseManager.logPodcastRemoveFromFavorite(podcast.collectionName)
                showFavorite(favorite)
            }
            R.id.action_share -> {
                firebaseManager.sharePodcast(podcast.id.toString(), podcast.collectionName)
                val header = getString(StringResourceIds.message_radio_share_header)
                startActivity(IntentFactory.shareIntent(this, "$header ${podcast.collectionName}."))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items report the event as consumed at once, even while the favourite
        // coroutine is still running.
        return true
    }

    private fun showFavorite(favorite: Boolean) {
        // A word, not an icon, so that the bar shows it: what a tap on the item does.
        favoriteItem?.title = getString(if (favorite) StringResourceIds.menu_remove_favorites else R.string.menu_add_favorites)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending favourite coroutines are cancelled with the screen rather than left running.
        job.cancel()
    }
}

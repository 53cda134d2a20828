/*
 * Lists the user's favorite podcasts with native ads and switches between loading, list and empty
 * states as the view model's LiveData emits. The lifecycle steps depend on each other: onCreate
 * injects and builds the view model, onViewCreated finds the views, and onActivityCreated wires
 * the RecyclerView and starts observing. Opening a podcast stores it in selectedPodcast, then
 * shows an interstitial if one is loaded or opens it directly. Removal runs in a main-thread
 * coroutine scope that is cancelled only in onDestroy.
 */
package com.cylavel.coreradio.ui.home.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.domain.Podcast
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.PodcastListener
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavoritePodcastFragment : Fragment(), PodcastListener {

    @Inject
    lateinit var viewModelFactory: FavoritePodcastViewModel.Factory
    @Inject
    lateinit var firebaseManager: AnalyticsTracker
    @Inject
    lateinit var adManager: AdManager

    private val job = Job()
    /**
     * The scope lives as long as this Job. Because the instance is retained, onDestroy does not
     * run on rotation, so a removal in progress keeps running.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var favoriteAdapter: PodcastFavoriteAdapter? = null
    private var interstitialAd: InterstitialAd? = null
    private var viewModel: FavoritePodcastViewModel? = null
    /**
     * Set by onPodcastOpen before any ad is shown, and read later by openPodcast from the ad
     * callback. It is never cleared.
     */
    private var selectedPodcast: Podcast? = null
    private var emptyImage: ImageView? = null
    private var emptyMessage: TextView? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

    companion object {
        fun create(): FavoritePodcastFragment {
            return FavoritePodcastFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_favorite_podcast, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adConfiguration = NativeAdConfiguration(DisplayMode.BASIC, "NATIVE_PODCAST_FAVORITE_LIST")
        favoriteAdapter = PodcastFavoriteAdapter(activity, this, adConfiguration)
        recyclerView?.adapter = favoriteAdapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.addItemDecoration(ItemDecorationFactory.createItemDecoration(requireContext()))
        recyclerView?.setHasFixedSize(true)

        // The spinner stays visible until the LiveData emits its first list.
        showLoading()
        // Each read of favoritePodcasts returns a fresh LiveData from the repository. The observer
        // is tied to viewLifecycleOwner, so it is dropped with the view and added again for the
        // next view. An empty list shows the empty state but leaves the adapter's previous items
        // in place.
        viewModel?.favoritePodcasts?.observe(viewLifecycleOwner, Observer { favoritePodcasts ->
            if(favoritePodcasts.isNotEmpty()) {
                favoriteAdapter?.setItems(favoritePodcasts)
                showList()
            } else {
                showEmpty()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectFavoritePodcastFragment(this)
        retainInstance = true
        setHasOptionsMenu(true)
        // The provider uses this fragment's own store, so later requests return the same view
        // model while the fragment lives.
        val viewModelProvider = ViewModelProvider(viewModelStore, viewModelFactory)
        viewModel = viewModelProvider.get(FavoritePodcastViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_favorites_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        // A new interstitial replaces the previous one on every resume, with openPodcast as its
        // callback. Only the current pager page is resumed, so this runs only while the podcast
        // tab is visible.
        interstitialAd = adManager.createInterstitialAd("INTERSTITIAL_PODCAST_FAVORITE_LIST") { openPodcast() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        progressBar = view.findViewById(ViewIds.progress_bar)
        emptyImage = view.findViewById(ViewIds.empty_image)
        emptyMessage = view.findViewById(ViewIds.empty_message)
    }

    override fun onPodcastOpen(podcast: Podcast) {
        selectedPodcast = podcast
        // The comparison with true also covers a null ad. In that case the impression is recorded
        // under the same placement name and the podcast opens at once.
        if(interstitialAd?.isLoaded == true) {
            interstitialAd?.show()
        } else {
            adManager.recordImpression("INTERSTITIAL_PODCAST_FAVORITE_LIST")
            openPodcast()
        }
    }

    override fun onPodcastRemove(podcast: Podcast) {
        // The Boolean result of toggleFavorite is discarded here. The list only changes on screen
        // if the observed LiveData emits again.
        scope.launch {
            firebaseManager.logPodcastRemoveFromFavorite(podcast.collectionName)
            viewModel?.toggleFavorite(podcast.id)
        }
    }

    /**
     * showEmpty, showLoading and showList each set all four views, so exactly one state is visible
     * after any of them.
     */
    private fun showEmpty() {
        recyclerView?.visibility = View.GONE
        progressBar?.visibility = View.GONE

        emptyImage?.visibility = View.VISIBLE
        emptyMessage?.visibility = View.VISIBLE
    }

    private fun openPodcast() {
        // Nothing happens if no podcast has been selected yet.
        selectedPodcast?.let {
            firebaseManager.viewPodcast("podcast_favorite_list", it.collectionName)
            startActivity(IntentFactory.podcastDetailsIntent(requireContext(), it))
        }
    }

    private fun showLoading() {
        recyclerView?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE

        emptyImage?.visibility = View.GONE
        emptyMessage?.visibility = View.GONE
    }

    private fun showList() {
        recyclerView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE

        emptyImage?.visibility = View.GONE
        emptyMessage?.visibility = View.GONE
    }
}

/*
 * Shows a searchable grid of podcasts and opens a podcast's details, sometimes after an
 * interstitial ad. The view model supplies a paged list that the adapter displays. Search view
 * text goes to the view model's search, which swaps the list being observed. Opening a podcast
 * stores it in a field so the ad callback created in onResume can open it later; without a loaded
 * ad it opens at once. Views are found in onViewCreated, before onActivityCreated wires the list
 * to them.
 */
package com.cylavel.coreradio.ui.home.podcasts

import android.os.Bundle
import android.app.SearchManager
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.DimenRes
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.MenuRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.data.database.entity.PodcastEntity
import com.cylavel.coreradio.domain.Podcast
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.listener.PodcastListener
import com.cylavel.coreradio.util.IntentFactory
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject

class PodcastListFragment : Fragment(), PodcastListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    companion object {
        fun newInstance(): PodcastListFragment {
            return PodcastListFragment()
        }
    }

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var viewModelFactory: PodcastListViewModel.Factory

    private var recyclerView: RecyclerView? = null

    private var progressBar: ProgressBar? = null

    /**
     * Set by onPodcastOpen and read by openPodcast, which may run later from the ad callback, so
     * it holds the last podcast tapped.
     */
    private var podcast: Podcast? = null

    /**
     * The last non-null text from the search view. onClose and onPrepareOptionsMenu reset the
     * search only when this is non-empty.
     */
    private var query: String? = null

    private var interstitialAd: InterstitialAd? = null

    private var viewModel: PodcastListViewModel? = null

    /**
     * Intentionally empty: this list offers no remove action.
     */
    override fun onPodcastRemove(podcast: Podcast) {
    }

    private fun openPodcast() {
        podcast?.let { p ->
            firebaseManager.viewPodcast("podcast_list", p.collectionName)
            startActivity(IntentFactory.podcastDetailsIntent(requireContext(), p))
        }
    }

    private fun showLoading() {
        progressBar?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showContent() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    override fun onPodcastOpen(podcast: Podcast) {
        this.podcast = podcast
        // The property is copied to a local so the null and isLoaded checks and show() all apply
        // to the same ad object.
        val ad = interstitialAd
        // With a loaded ad, only the ad is shown here, and the podcast opens when the ad's
        // callback runs. Otherwise an impression is recorded under the same label and the podcast
        // opens immediately.
        if (ad != null && ad.isLoaded) {
            ad.show()
        } else {
            adManager.recordImpression("INTERSTITIAL_PODCAST_LIST")
            openPodcast()
        }
    }

    /**
     * Depends on recyclerView and progressBar having been set in onViewCreated. If they were still
     * null, the safe calls would skip the setup silently.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val spanCount = resources.getInteger(DimenRes.podcast_list_grid_layout_span_count)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        val adapter = PodcastListAdapter(this)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // The spinner stays until a non-empty page list arrives. An empty list still replaces the
        // adapter's, so a search that matches nothing shows no podcasts.
        showLoading()
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // Because the instance is retained, a recreated view subscribes again to the same
        // LiveData.
        viewModel?.podcasts?.observe(viewLifecycleOwner, Observer<PagedList<PodcastEntity>> {
            adapter.submitList(it)
            if (it.isNotEmpty()) {
                showContent()
            }
        })
    }

    override fun onClose(): Boolean {
        // An empty search restores the unfiltered list. Returning false leaves the SearchView's
        // default close behaviour in place.
        if (!query.isNullOrEmpty()) {
            query = null
            viewModel?.search("")
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast fails if the fragment is not attached or the application is not App.
        val app = activity?.application as App

        app.appComponent?.injectPodcastListFragment(this)
        // Keeps this fragment instance and its fields, including viewModel and podcast, across
        // configuration changes.
        retainInstance = true
        setHasOptionsMenu(true)
        // Uses the fragment's own ViewModelStore, so the view model lives as long as this
        // fragment.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory)
            .get(PodcastListViewModel::class.java)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_podcasts, menu)
        val menuSearch = menu.findItem(ViewIds.action_search)
        menuSearch?.let {
            // The searchable configuration comes from the hosting activity's component name.
            val searchManager: SearchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
            val searchInfo = searchManager.getSearchableInfo(activity?.componentName)
            val searchView = menuSearch.actionView as SearchView
            searchView.setSearchableInfo(searchInfo)
            searchView.setOnQueryTextListener(this)
            searchView.setOnCloseListener(this)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_podcast_list, container, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs each time the menu is prepared, so any active query is cleared and the full list
        // returns whenever the menu is prepared again.
        if (!query.isNullOrEmpty()) {
            query = null
            viewModel?.search("")
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Each keystroke triggers a new search. Returning false lets the SearchView handle the event
     * as usual.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        newText?.let { query ->
            this.query = query
            viewModel?.search(query)
        }
        return false
    }

    override fun onQueryTextSubmit(newText: String?): Boolean {
        newText?.let { query ->
            this.query = query
            viewModel?.search(query)
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // A fresh ad is created on each resume and replaces the previous one. Its callback opens
        // whichever podcast was stored last.
        interstitialAd = adManager
            .createInterstitialAd("INTERSTITIAL_PODCAST_LIST") { openPodcast() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ViewIds.recycler_view_podcasts)
        progressBar = view.findViewById(ViewIds.progress_bar_podcasts)
    }
}

/*
 * Shows one podcast's episodes in a list and opens the player for the one the user taps, sometimes
 * after an interstitial ad. newInstance stores the Podcast in the arguments. onCreate injects the
 * dependencies and builds the view model. onViewCreated binds the views, and onActivityCreated
 * then wires the adapter and observes both the episode resource and the player state. The loading,
 * content and error states are mutually exclusive view layouts switched by showLoading,
 * showContent and showError.
 */
package com.cylavel.coreradio.ui.podcastdetails.episodes

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylavel.coreradio.App
import com.cylavel.coreradio.LayoutRes
import com.cylavel.coreradio.ViewIds
import com.cylavel.coreradio.domain.Episode
import com.cylavel.coreradio.domain.Podcast
import com.cylavel.coreradio.domain.Status
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.service.ServiceType
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.EpisodeClickListener
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EpisodeListFragment : Fragment(), EpisodeClickListener {

    @Inject
    lateinit var viewModelFactory: EpisodeListViewModel.Factory

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    private var recyclerView: RecyclerView? = null
    private var adapter: EpisodeAdapter? = null
    private var progressBar: ProgressBar? = null
    private var errorTitleView: TextView? = null
    private var errorSubTitleView: TextView? = null

    /**
     * Stored so that launchEpisode can read it later, either directly from the click or from the
     * ad callback.
     */
    private var selectedEpisode: Episode? = null
    private var viewModel: EpisodeListViewModel? = null
    private var interstitialAd: InterstitialAd? = null

    /**
     * Cancelled in onDestroy, which stops a load coroutine that has not yet started observing.
     */
    private val job = Job()
    /**
     * The Main dispatcher is needed because the LiveData is observed inside the coroutine, and
     * observe must be called on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectEpisodeListFragment(this)
        retainInstance = true

        // Uses the fragment's own viewModelStore, so the view model lives as long as this
        // fragment.
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(EpisodeListViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val configuration = NativeAdConfiguration(DisplayMode.EXTENDED, "NATIVE_EPISODE_LIST")
        adapter = EpisodeAdapter(activity, this, configuration)

        // recyclerView is bound in onViewCreated, which runs before onActivityCreated, so this
        // block is not skipped in the normal lifecycle.
        recyclerView?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@EpisodeListFragment.adapter
            addItemDecoration(ItemDecorationFactory.itemDecoration(requireContext()))
        }


        // Without this argument nothing is loaded and none of the three states is shown.
        val domainPodcast = arguments?.getParcelable<Podcast>("INTENT_DOMAIN_PODCAST")
        domainPodcast?.let {
            showLoading()

            // loadEpisodes suspends while it fetches the LiveData on IO, then returns to Main here
            // so that observe can be called.
            scope.launch {
                viewModel?.run {
                    loadEpisodes(it.id).observe(viewLifecycleOwner, Observer { resource ->
                        when (resource.status) {
                            Status.LOADING -> {
                                // A LOADING resource that already carries cached items shows them
                                // at once; a null or empty list keeps the spinner.
                                if (resource.data.isNullOrEmpty()) showLoading()
                                else {
                                    showContent()
                                    adapter?.setItems(resource.data!!)
                                }
                            }
                            Status.SUCCESS -> {
                                // A successful but empty result shows the empty list.
                                showContent()
                                // A null list becomes empty, so a successful result never leaves
                                // the spinner visible.
                                adapter?.setItems(resource.data.orEmpty())
                            }
                            Status.ERROR -> {
                                Log.e(TAG, resource.message.toString())
                                // The error layout appears only when nothing is listed, so items
                                // already shown from LOADING stay in place. If the adapter is
                                // null, the comparison is false and no error is shown.
                                if (adapter?.allItems?.size == 0) {
                                    showError()
                                }
                            }
                        }
                    })
                }
            }
        }

        viewModel?.playerState?.observe(viewLifecycleOwner, Observer {
            // A null type falls through to the else branch, so the highlight only changes for
            // PODCAST.
            when (it.type?.let(ServiceType::valueOf)) {
                ServiceType.PODCAST -> adapter?.setPlayingEpisodeId(it.id)
                else -> {}
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_episode_list, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onResume() {
        super.onResume()

        // A new ad is created on every resume. Its callback opens the episode remembered in
        // selectedEpisode.
        interstitialAd = adManager.createInterstitialAd("INTERSTITIAL_EPISODE_LIST") {
            launchEpisode()
        }

        adapter?.loadAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(ViewIds.recycler_view_episodes)
        progressBar = view.findViewById<ProgressBar>(ViewIds.progress_bar_episodes)
        errorTitleView = view.findViewById<TextView>(ViewIds.error_title)
        errorSubTitleView = view.findViewById<TextView>(ViewIds.error_sub_title)
    }

    override fun onEpisodeClicked(episode: Episode) {
        selectedEpisode = episode

        // When the ad is ready, opening the player is left to the ad callback. Otherwise the
        // impression is recorded and the player opens immediately.
        if (interstitialAd?.isLoaded == true) interstitialAd?.show()
        else {
            adManager.recordImpression("INTERSTITIAL_EPISODE_LIST")
            launchEpisode()
        }
    }

    private fun launchEpisode() {
        selectedEpisode?.run {
            // The analytics event is sent before the player activity starts, using the episode's
            // podcast name and title.
            firebaseManager.viewEpisode("podcast_details", podcast.collectionName, title)
            startActivity(IntentFactory.podcastPlayerIntent(requireContext(), this))
        }
    }

    private fun showError() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.GONE
        errorTitleView?.visibility = View.VISIBLE
        errorSubTitleView?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        recyclerView?.visibility = View.GONE
        progressBar?.visibility = View.VISIBLE
        errorTitleView?.visibility = View.GONE
        errorSubTitleView?.visibility = View.GONE
    }

    private fun showContent() {
        recyclerView?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        errorTitleView?.visibility = View.GONE
        errorSubTitleView?.visibility = View.GONE
    }

    companion object {
        private val TAG = EpisodeListFragment::class.java.simpleName

        /**
         * Stores the podcast under the same key that onActivityCreated reads.
         */
        fun newInstance(podcast: Podcast) = EpisodeListFragment().apply {
            arguments = Bundle().also { it.putParcelable("INTENT_DOMAIN_PODCAST", podcast) }
        }
    }
}

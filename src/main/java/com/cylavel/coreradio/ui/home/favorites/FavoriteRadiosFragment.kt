/*
 * Shows the user's favorite radios as a list, switching between a loading spinner, the list, and
 * an empty-state image and message. onCreate injects the dependencies and builds the view model,
 * onViewCreated looks up the views, and onActivityCreated attaches the adapter and observes the
 * favorites LiveData, which picks one of the three visibility states. Each onResume creates a new
 * interstitial and gives it a callback that calls openRadio. onRadioClicked therefore stores
 * selectedRadio before it either shows that ad or opens the radio directly. Removal is logged and
 * then passed to the view model by radio id.
 */
package com.cylavel.coreradio.ui.home.favorites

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
import com.cylavel.coreradio.data.database.entity.extended.RadioExtended
import com.cylavel.coreradio.mapping.RadioMapper
import com.cylavel.coreradio.prefs.AdManager
import com.cylavel.coreradio.prefs.AnalyticsTracker
import com.cylavel.coreradio.ui.common.nativead.DisplayMode
import com.cylavel.coreradio.ui.common.nativead.NativeAdConfiguration
import com.cylavel.coreradio.ui.common.listener.ItemListener
import com.cylavel.coreradio.util.IntentFactory
import com.cylavel.coreradio.util.ItemDecorationFactory
import com.google.android.gms.ads.InterstitialAd
import javax.inject.Inject

class FavoriteRadiosFragment : Fragment(), ItemListener {

    /**
     * These three fields are filled by the injection call in onCreate, and reading any of them
     * before that throws because they are lateinit.
     */
    @Inject
    lateinit var viewModelFactory: FavoriteRadiosViewModel.Factory

    @Inject
    lateinit var firebaseManager: AnalyticsTracker

    @Inject
    lateinit var adManager: AdManager


    // RECYCLER VIEW STUFF
    private var recyclerView: RecyclerView? = null
    private var adapter: FavoriteRadiosAdapter? = null

    // CONTENT AND VIEWS
    private var progressBar: ProgressBar? = null
    private var emptyImage: ImageView? = null
    private var emptyMessage: TextView? = null

    // INTERSTITIAL
    private var selectedRadio: RadioExtended? = null
    /**
     * selectedRadio above is set on every tap and never cleared, so it always holds the last
     * tapped radio, while interstitialAd is replaced in every onResume.
     */
    private var interstitialAd: InterstitialAd? = null

    // VIEW MODEL
    private var viewModel: FavoriteRadiosViewModel? = null


    companion object {

        fun newInstance(): FavoriteRadiosFragment {
            return FavoriteRadiosFragment()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The injection on the next line must run before ViewModelProvider below reads the
        // lateinit viewModelFactory, and the cast throws if there is no activity or its
        // application is not App.
        super.onCreate(savedInstanceState)
        (activity?.application as App).appComponent?.injectFavoriteRadiosFragment(this)
        // This keeps this fragment instance across configuration changes, so its fields are not
        // recreated.
        retainInstance = true

        // Without this, onCreateOptionsMenu below is not called.
        setHasOptionsMenu(true)

        // VIEWMODEL
        viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(FavoriteRadiosViewModel::class.java)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.menu_fragment_favorites_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_favorite_radio, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(ViewIds.recycler_view)
        progressBar = view.findViewById(ViewIds.progress_bar)
        emptyImage = view.findViewById(ViewIds.empty_image)
        emptyMessage = view.findViewById(ViewIds.empty_message)

    }

    /**
     * This runs after onViewCreated, so the view fields are already set when the adapter is
     * attached and visibility is changed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // CONFIGURATION
        val configuration = NativeAdConfiguration(
            nativeAdType = DisplayMode.BASIC,
            adUnit = "NATIVE_FAVORITE_RADIO_LIST"
        )

        // ADAPTER
        adapter = FavoriteRadiosAdapter(activity, this, configuration)

        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.addItemDecoration(ItemDecorationFactory.createItemDecoration(requireContext()))
        recyclerView?.setHasFixedSize(true)

        // The screen starts in the loading state, and the first emission from the observer below
        // replaces it with the list or the empty state.
        showLoading()

        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // gets one fresh observer instead of stacking old ones.
        viewModel?.getFavoriteRadios()?.observe(viewLifecycleOwner, object : Observer<List<RadioExtended>> {
            override fun onChanged(favoriteRadios: List<RadioExtended>) {
                // An empty list shows the empty state without calling setItems, so the adapter
                // keeps its previous items, hidden while the list is GONE.
                if (!favoriteRadios.isEmpty()) {
                    adapter?.setItems(favoriteRadios)
                    showList()

                } else {
                    showEmpty()
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // AD
        interstitialAd = adManager.createInterstitialAd("INTERSTITIAL_FAVORITE_LIST") {
            openRadio()
        }
        // The adapter is null only before onActivityCreated has run, and here it is asked to load
        // its ad on every resume.
        adapter?.loadAd()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // EMPTY, LOADING, LOADED
    // ----------------------------------------------------------------------------------------------------
    private fun showLoading() {
        // Each of the three show functions sets all four views, so exactly one of spinner, list,
        // or the empty image and message pair is visible.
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

    private fun showEmpty() {
        recyclerView?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        emptyImage?.visibility = View.VISIBLE
        emptyMessage?.visibility = View.VISIBLE

    }


    // LISTENER ACTIONS
    // ----------------------------------------------------------------------------------------------------
    override fun onRadioRemoved(radioExtended: RadioExtended) {
        // The name is logged before the delete, which uses only the radio id.
        firebaseManager.logRadioRemoveFromFavorite(radioExtended.radio.name)
        viewModel?.deleteFavorite(radioExtended.radio.id)
    }

    override fun onRadioClicked(radioExtended: RadioExtended) {
        selectedRadio = radioExtended

        // When the ad is loaded, opening the radio is left to the callback given in onResume;
        // otherwise recordImpression is called with the same unit name and the radio opens at
        // once.
        if (interstitialAd != null && interstitialAd!!.isLoaded)  {
            interstitialAd?.show()

        } else {
            adManager.recordImpression("INTERSTITIAL_FAVORITE_LIST")
            openRadio()
        }
    }

    private fun openRadio() {
        // This guards against the ad callback arriving before any radio was tapped.
        if (selectedRadio != null) {
            firebaseManager.viewRadio(
                id = "radio_favorite_list",
                name = selectedRadio!!.radio.name
            )
            // The extended entity is mapped to the plain radio type that the player intent takes.
            val radio = RadioMapper.toRadio(value = selectedRadio!!)
            startActivity(IntentFactory.radioPlayerIntent(context = requireContext(), radio = radio))
        }
    }

}
